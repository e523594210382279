package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PurchasesAdapter implements PlannerAction {
  public final PurchasesCallback callback;
  public final int mode;

  public PurchasesAdapter(PurchasesCallback callback, int mode) {
    this.mode = mode;
    this.callback = callback;
  }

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
          purchaseData = new PurchaseData((String) purchase.a().get(0), purchase.b(),
                                          purchase.c.optBoolean("acknowledged", true));
          res.add(purchaseData);
        }

        callback.onPurchasesReceived(res);
        break;
      default:
        res = new ArrayList();
        iterator = purchases.iterator();

        while (iterator.hasNext()) {
          purchase = (Purchase) iterator.next();
          purchaseData = new PurchaseData((String) purchase.a().get(0), purchase.b(),
                                          purchase.c.optBoolean("acknowledged", true));
          res.add(purchaseData);
        }

        callback.onPurchasesReceived(res);
    }

  }
}
