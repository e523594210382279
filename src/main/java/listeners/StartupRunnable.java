/*
 * Loads the purchase screen's prices. run() starts two async product detail queries, one for
 * subscriptions and one for one-time products, and gives each an adapter built around this object,
 * which as a b_2 receives a product list in b(). b() sorts each entry by product id into the
 * activity's prices and offer ids, then refreshes the labels on the UI thread. The two answers
 * come back separately, so b() can run once per query, and each run sets only what its own list
 * holds.
 */
package listeners;

import app.billing.BillingManager;
import app.billing.BillingManager2;
import app.billing.ProductDetailsAdapter;
import app.billing.ProductDetailsData;

import com.valneto.si.deeptools.purchase.PurchaseActivity;

import java.util.ArrayList;

/**
 * Run once billing is connected: asks for the subscriptions' offers and the lifetime product's
 * price, then shows the prices. A yearly offer whose cheapest phase is free is the trial offer.
 */
public final class StartupRunnable implements Runnable, r1.b_2 {
    public final PurchaseActivity activity;
    public final int mode;

    public StartupRunnable(PurchaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        BillingManager2 billing = activity.getBilling();
        // Without a billing object nothing is queried, and the labels keep their current text.
        if (billing == null) {
            return;
        }
        BillingManager session = billing.getSession();
        session.queryProductDetailsAsync("subs", activity.getSubscriptionProductIds(), new ProductDetailsAdapter(this, 1));
        session.queryProductDetailsAsync("inapp", activity.getLifetimeProductIds(), new ProductDetailsAdapter(this, 0));
    }

    @Override
    public final void b(ArrayList products) {
        for (Object item : products) {
            ProductDetailsData data = (ProductDetailsData) item;
            // A missing formatted price is shown as "?".
            String price = data.formattedPrice == null ? "?" : data.formattedPrice;
            if (data.sku.equals(activity.getYearlyProductId())) {
                // priceAmountMicros is in millionths, so 99999 is just under 0.1 of the currency:
                // a free phase at 0 takes this branch, while 9.99 (9990000) or a null amount sets
                // the shown price and the default offer id.
                if (data.priceAmountMicros != null && data.priceAmountMicros < 99999L) {
                    activity.setYearlyOfferId(data.offerToken);
                } else {
                    activity.setYearlyPrice(price);
                    activity.setDefaultYearlyOfferId(data.offerToken);
                }
            } else if (data.sku.equals(activity.getMonthlyProductId())) {
                activity.setMonthlyPrice(price);
                activity.setMonthlyOfferId(data.offerToken);
            } else if (data.sku.equals(activity.getLifetimeProductId())) {
                activity.setLifetimePrice(price);
            }
        }
        // b() is not assumed to run on the UI thread, so the label update is posted there.
        activity.runOnUiThread(activity::updatePriceLabels);
    }
}
