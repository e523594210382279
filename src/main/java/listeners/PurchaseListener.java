/*
 * Logs each purchase message under the PurchaseActivity tag and does nothing else with it.
 */
package listeners;

import android.util.Log;

import com.valneto.si.deeptools.purchase.PurchaseActivity;

/**
 * Hears the message of a purchase attempt (the billing flow's result, or "productId not found").
 * The start-up check records what was bought.
 */
public final class PurchaseListener implements r1.c_2 {
    public final PurchaseActivity activity;

    public PurchaseListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(String message) {
        // The message goes into the log prefixed with "purchase: ", e.g. "purchase: productId not
        // found".
        Log.i("PurchaseActivity", "purchase: " + message);
    }
}
