/*
 * Wraps a BillingManager that is created once per activity; launchPurchase and acknowledgePurchase
 * both go through its billingClient. A purchase needs the product's details to be in
 * getProductDetailsList already, so a product query has to finish before launchPurchase, or the
 * listener gets the not-found result.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The activity's side of billing: one BillingManager, purchases of a chosen product and the
 * acknowledgement of owned purchases.
 */
public final class BillingManager2 {
    public final Activity context;
    public final BillingManager billingManager;

    public BillingManager2(Activity activity) {
        this.context = activity;
        this.billingManager = new BillingManager(activity);
    }

    public final BillingManager getSession() {
        return billingManager;
    }

    /**
     * Starts the billing flow for a loaded product. Without its details the listener hears
     * "productId not found" and no flow starts.
     */
    public final void launchPurchase(String productId, String offerToken, r1.c_2 purchaseListener) {
        ResultForwarder forwarder = new ResultForwarder(purchaseListener, 1);
        // Installed before the lookup, so it replaces any earlier listener on the manager.
        billingManager.listener = forwarder;
        ProductDetails details = null;
        // There is no break, so if several details share the id the last one wins; an empty list
        // leads to the not-found result.
        for (ProductDetails productDetails : billingManager.getProductDetailsList()) {
            if (productId.equals(productDetails.getProductId())) {
                details = productDetails;
            }
        }
        if (details == null) {
            // The code 0 goes with the message.
            forwarder.onResult("productId not found", 0);
            return;
        }
        BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details).setOfferToken(offerToken).build();
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(new ArrayList<>(Collections.singletonList(params))).build();
        billingManager.billingClient.launchBillingFlow(context, flowParams);
    }

    public final void acknowledgePurchase(String purchaseToken) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingManager.billingClient.acknowledgePurchase(params, result -> { });
    }
}
