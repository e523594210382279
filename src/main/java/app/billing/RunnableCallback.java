/*
 * Records in AppState whether any purchase came back, then runs the optional completion. An empty
 * list saves false; a null completion is skipped.
 */
package app.billing;

import app.fonts.AppState;

import com.valneto.si.deeptools.MainActivity;

import java.util.ArrayList;

public final class RunnableCallback implements PurchasesCallback {
  public final Runnable onComplete;

  public RunnableCallback(Runnable completion) {
    this.onComplete = completion;
  }

  @Override
  public final void onPurchasesReceived(ArrayList list) {
    MainActivity mainActivity = AppState.mainActivity;
    AppState.saveSubscriptionCheck(!list.isEmpty());
    Runnable onComplete = this.onComplete;
    if (onComplete != null) {
      onComplete.run();
    }
  }
}
