/*
 * Callback interface that receives an untyped list of owned purchases.
 */
package app.billing;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesResponse(List purchases);
}
