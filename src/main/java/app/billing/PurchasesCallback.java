/*
 * Receives the converted PurchaseData list once a purchase query completes.
 */
package app.billing;

import java.util.ArrayList;

public interface PurchasesCallback {
  void onPurchasesReceived(ArrayList purchases);
}
