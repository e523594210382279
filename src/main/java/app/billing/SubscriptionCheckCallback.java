/*
 * Handles the subscription purchase list: acknowledges what is unacknowledged, stores whether any
 * purchase exists, and, when the stored flag is false, checks one-time purchases before finishing.
 */
package app.billing;

import app.fonts.AppState;

import com.valneto.si.deeptools.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class SubscriptionCheckCallback implements PurchasesCallback {
  public final BillingManager2 purchaseDelegate;
  public final Runnable completion;

  public SubscriptionCheckCallback(BillingManager2 purchaseDelegate, Runnable completion) {
    this.purchaseDelegate = purchaseDelegate;
    this.completion = completion;
  }

  @Override
  public final void onPurchasesReceived(ArrayList purchases) {
    Iterator iterator = purchases.iterator();

    while (iterator.hasNext()) {
      PurchaseData data = (PurchaseData) iterator.next();
      // Only purchases whose acknowledged flag is false are passed on by token, one call each.
      if (!data.isAcknowledged) {
        this.purchaseDelegate.acknowledgePurchase(data.purchaseToken);
      }
    }

    MainActivity mainActivity = AppState.mainActivity;
    AppState.saveSubscriptionCheck(!purchases.isEmpty());
    // The flag is read back from preferences rather than taken from the local list, and defaults
    // to false when never written.
    boolean subscriptionActive = AppState.getPrefs().getBoolean("checkIfSubscriptionActive", false);
    Runnable callback;
    if (!subscriptionActive) {
      // No active subscription: fall back to checking one-time purchases.
      callback = this.completion;
      PurchasesCallback cb = new RunnableCallback(callback);
      BillingManager2 delegate = this.purchaseDelegate;
      PurchasesAdapter adapter = new PurchasesAdapter(cb, 0);
      BillingManager purchaseManager = delegate.billingManager;
      // RunnableCallback saves its own result afterwards, replacing the flag with whether any
      // one-time purchase exists, and then runs the completion.
      purchaseManager.queryPurchasesAsync("inapp", adapter);
    } else {
      callback = this.completion;
      if (callback != null) {
        callback.run();
      }
    }

  }

}
