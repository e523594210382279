/*
 * Runs one step of a start-up chain on a MainActivity, chosen by action. Action 0 queries "subs"
 * purchases through the activity's billing helper and hands a new action-1 instance to the
 * SubscriptionCheckCallback. Action 1 posts action 2 to the UI thread, and any other value shows
 * onboarding once.
 */
package app.fonts;

import android.content.Intent;

import com.valneto.si.deeptools.MainActivity;
import com.valneto.si.deeptools.OnBoardingActivity;
import com.valneto.si.deeptools.R;

import app.billing.BillingManager;
import app.billing.BillingManager2;
import app.billing.PurchasesAdapter;
import app.billing.SubscriptionCheckCallback;

public final class ActivityAction implements Runnable {
    public final MainActivity activity;
    public final int action;
    
    public ActivityAction(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        int i = action;
        MainActivity activity = this.activity;
        switch (i) {
            case 0:
                BillingManager2 billingManager2 = activity.billingHelper;
                if (billingManager2 != null) {
                    // query subscriptions, then continue with action 1
                    var onSubsCheckDone = new ActivityAction(activity, 1);
                    var sub = new SubscriptionCheckCallback(billingManager2, onSubsCheckDone);
                    var adapter = new PurchasesAdapter(sub, 1);
                    BillingManager billingManager = billingManager2.billingManager;
                    billingManager.queryPurchasesAsync("subs", adapter);
                    return;
                }
                // Without a billing helper nothing more runs, so onboarding is not checked on this
                // path.
                return;
            case 1:
                // Posted so that step 2, which starts an activity or changes the menu selection,
                // runs on the UI thread.
                activity.runOnUiThread(new ActivityAction(activity, 2));
                return;
            default:
                // Acts only while hasSeenOnBoarding is false or missing, and this class never sets
                // it.
                if (!AppState.getPrefs().getBoolean("hasSeenOnBoarding", false)) {
                    if (activity.billingHelper != null) {
                        Intent intent = new Intent(activity, OnBoardingActivity.class);
                        activity.startActivity(intent);
                    } else {
                        activity.selectMenuItem(R.id.menu_settings);
                    }
                }
                return;
        }
    }
}
