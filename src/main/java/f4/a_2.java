/*
 * Bridges the billing library's purchase update to the app's ResultListener, passing on only the
 * debug message and the response code.
 */
package f4;

import app.billing.BillingManager;
import app.billing.ResultListener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * The billing client's purchases-updated listener: passes the flow's result on to the manager's
 * current result listener, if one is set.
 */
public final class a_2 implements PurchasesUpdatedListener {
    public final int mode;
    public final BillingManager manager;

    public a_2(int mode, BillingManager manager) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // The listener is read from the manager at each call, so one set after this object was
        // registered still gets the result; the purchases list is not passed on.
        ResultListener listener = manager.listener;
        // With no listener set, the update is dropped.
        if (listener != null) {
            listener.onResult(result.getDebugMessage(), result.getResponseCode());
        }
    }
}
