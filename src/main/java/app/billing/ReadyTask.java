/*
 * Connection listener given to the billing client. Each retry goes back through
 * manager.executeWhenReady with attemptCounter raised by one.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Runs the task once the billing client is connected. A failed setup is retried up to three
 * times; after that the task runs anyway, as executeWhenReady does when connecting throws.
 */
public final class ReadyTask implements BillingClientStateListener {
    public final BillingManager manager;
    public final Runnable task;
    public final int attemptCounter;

    public ReadyTask(BillingManager manager, Runnable task, int attemptCounter) {
        this.manager = manager;
        this.task = task;
        this.attemptCounter = attemptCounter;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // Starting from 0, failures at counters 0, 1 and 2 retry with 1, 2 and 3; a failure at 3
        // falls through and the task runs unconnected.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK && attemptCounter < 3) {
            manager.executeWhenReady(task, attemptCounter + 1);
            return;
        }
        // A null task is allowed and is simply skipped.
        if (task != null) {
            task.run();
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }
}
