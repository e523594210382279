/*
 * Converts the Purchase list from a billing query into PurchaseData entries and hands the whole
 * list to the callback once. Both mode branches do the same mapping, so mode does not change the
 * result.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PurchasesAdapter implements PurchasesListener {
  public final PurchasesCallback callback;
  public final int mode;

  public PurchasesAdapter(PurchasesCallback callback, int mode) {
    this.mode = mode;
    this.callback = callback;
  }

  /**
   * An empty purchase list still reaches the callback, as an empty list.
   */
  public final void onPurchasesResponse(List purchases) {
    int mode = this.mode;
    PurchasesCallback callback = this.callback;
    Iterator iterator;
    PurchaseData purchaseData;
    Purchase purchase;
    ArrayList res;
    switch (mode) {
      case 0:
        res = new ArrayList();
        iterator = purchases.iterator();

        while (iterator.hasNext()) {
          purchase = (Purchase) iterator.next();
          // Only the first product ID of each purchase is kept, so a purchase covering several
          // products is reported under its first one.
          purchaseData = new PurchaseData((String) purchase.getProducts().get(0), purchase.getPurchaseToken(),
                                          purchase.isAcknowledged());
          res.add(purchaseData);
        }

        callback.onPurchasesReceived(res);
        break;
      default:
        res = new ArrayList();
        iterator = purchases.iterator();

        while (iterator.hasNext()) {
          purchase = (Purchase) iterator.next();
          purchaseData = new PurchaseData((String) purchase.getProducts().get(0), purchase.getPurchaseToken(),
                                          purchase.isAcknowledged());
          res.add(purchaseData);
        }

        callback.onPurchasesReceived(res);
    }

  }
}
