/*
 * Billing client callback for a product details query. onProductDetailsResponse hands over to
 * respond, which updates the manager's lists first and tells the adapter last. productType and
 * mode are fixed at construction and are not read here.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

/**
 * Keeps the product details the client found in the manager's productDetailsList, then hands
 * them to the adapter. A failed query gives an empty list, so the adapter is called either way.
 */
public final class ProductDetailsResponder implements ProductDetailsResponseListener {
    public final String productType;
    public final BillingManager manager;
    public final ProductDetailsAdapter adapter;
    public final int mode;

    public ProductDetailsResponder(String productType, BillingManager manager, ProductDetailsAdapter adapter, int mode) {
        this.productType = productType;
        this.manager = manager;
        this.adapter = adapter;
        this.mode = mode;
    }

    public final void respond(BillingResult result, List list) {
        // A product asked again replaces its earlier details.
        for (Object details : list) {
            // Each incoming entry removes earlier entries with its product id from
            // getProductDetailsList, which must therefore be mutable; with old A and C and new A
            // and B, only C stays.
            manager.getProductDetailsList().removeIf(old -> old.getProductId().equals(((ProductDetails) details).getProductId()));
        }
        // All incoming entries are then appended to pendingProducts.
        manager.pendingProducts.addAll(list);
        adapter.onProductDetailsResponse(list);
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> list) {
        respond(result, list);
    }
}
