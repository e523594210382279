/*
 * Plain holder of activity_purchase's views. The constructor fills every field once, and all of
 * them are final, so they never change. It finds no views itself; whoever builds it passes each
 * one in. The plan rows pair up by name: a LinearLayout button, an ImageView check and a TextView
 * label for each of lifetime, monthly and yearly.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of activity_purchase that PurchaseActivity uses. */
public final class ActivityPurchaseBinding {
    public final ConstraintLayout root;
    public final AppCompatButton buttonContinue;
    public final LinearLayout buttonLifetime;
    public final LinearLayout buttonMonthly;
    public final AppCompatButton buttonPrivacyPolicy;
    public final AppCompatButton buttonSkip;
    public final AppCompatButton buttonTermsOfService;
    public final LinearLayout buttonYearly;
    public final ImageView checkLifetime;
    public final ImageView checkMonthly;
    public final ImageView checkYearly;
    /**
     * subscriptionInfo and textFreeTrial are texts with no matching button.
     */
    public final TextView subscriptionInfo;
    public final TextView textFreeTrial;
    public final TextView textLifetime;
    public final TextView textMonthly;
    public final TextView textYearly;

    /**
     * Sixteen parameters, and several share a type, so swapping two such as buttonContinue and
     * buttonSkip still compiles. Keep the argument order in step with the fields.
     */
    public ActivityPurchaseBinding(ConstraintLayout root, AppCompatButton buttonContinue, LinearLayout buttonLifetime,
            LinearLayout buttonMonthly, AppCompatButton buttonPrivacyPolicy, AppCompatButton buttonSkip,
            AppCompatButton buttonTermsOfService, LinearLayout buttonYearly, ImageView checkLifetime,
            ImageView checkMonthly, ImageView checkYearly, TextView subscriptionInfo, TextView textFreeTrial,
            TextView textLifetime, TextView textMonthly, TextView textYearly) {
        this.root = root;
        this.buttonContinue = buttonContinue;
        this.buttonLifetime = buttonLifetime;
        this.buttonMonthly = buttonMonthly;
        this.buttonPrivacyPolicy = buttonPrivacyPolicy;
        this.buttonSkip = buttonSkip;
        this.buttonTermsOfService = buttonTermsOfService;
        this.buttonYearly = buttonYearly;
        this.checkLifetime = checkLifetime;
        this.checkMonthly = checkMonthly;
        this.checkYearly = checkYearly;
        this.subscriptionInfo = subscriptionInfo;
        this.textFreeTrial = textFreeTrial;
        this.textLifetime = textLifetime;
        this.textMonthly = textMonthly;
        this.textYearly = textYearly;
    }
}
