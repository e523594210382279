/*
 * Billing client callback for an owned-purchases query that forwards the list through respond to
 * the adapter. productType and mode are fixed at construction.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * Hands the owned purchases of one product type to the adapter. A failed query gives an empty
 * list, so the adapter is called either way.
 */
public final class PurchasesResponder implements PurchasesResponseListener {
    public final String productType;
    public final int mode;
    public final PurchasesAdapter adapter;

    public PurchasesResponder(String productType, int mode, PurchasesAdapter adapter) {
        this.productType = productType;
        this.mode = mode;
        this.adapter = adapter;
    }

    public final void respond(BillingResult result, List list) {
        // The BillingResult is not consulted; only the list is passed on.
        adapter.onPurchasesResponse(list);
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
        respond(result, list);
    }
}
