/*
 * Reaches the purchase screen as on a first start, then works its controls. It checks that
 * choosing a plan moves the check mark, and that the subscription info fades out for lifetime. It
 * also checks that continue is refused without a product and leaves the stored flag false, and
 * that skip closes the screen. Finally it checks that privacy and terms both open the same web
 * link.
 */
package com.valneto.si.deeptools;

import android.content.Intent;
import android.view.View;

import com.valneto.si.deeptools.purchase.PurchaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The purchase screen, reached through MainActivity and onboarding on the first start. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseScreenTest {

    @Before
    public void setUp() {
        ShellTestSupport.freshInstall();
    }

    /**
     * Robolectric's drawable shadow reports the resource id the drawable was created from, so the
     * check icons can be compared by id.
     */
    private static int imageOf(android.widget.ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void choosingAPlanShowsItChecked() {
        PurchaseActivity activity = ShellTestSupport.openPurchaseScreen();
        assertEquals("Yearly  ?", activity.binding.textYearly.getText().toString());
        // Yearly is the plan that is checked when the screen opens.
        assertEquals(R.drawable.icon_purchase_check_on_24, imageOf(activity.binding.checkYearly));

        activity.binding.buttonMonthly.performClick();
        assertEquals(R.drawable.icon_purchase_check_on_24, imageOf(activity.binding.checkMonthly));
        assertEquals(R.drawable.icon_purchase_check_off_24, imageOf(activity.binding.checkYearly));
        // A subscription plan shows the subscription info at full alpha.
        assertEquals(1f, activity.binding.subscriptionInfo.getAlpha(), 0f);

        activity.binding.buttonLifetime.performClick();
        assertEquals(R.drawable.icon_purchase_check_on_24, imageOf(activity.binding.checkLifetime));
        // The lifetime plan hides the same info by fading it to alpha 0.
        assertEquals(0f, activity.binding.subscriptionInfo.getAlpha(), 0f);
    }

    @Test
    public void continueIsRefusedAndLeavesTheUserUnpaid() {
        PurchaseActivity activity = ShellTestSupport.openPurchaseScreen();
        activity.binding.buttonLifetime.performClick();
        activity.binding.buttonContinue.performClick();
        // The continue button stays dimmed to 0.3 after the refused purchase.
        assertEquals(0.3f, activity.binding.buttonContinue.getAlpha(), 0.001f);
        assertFalse(activity.isFinishing());
        // The default of true makes this assert fail unless the key was actually stored as false.
        assertFalse(ShellTestSupport.prefs().getBoolean("checkIfSubscriptionActive", true));
        // The refusal is checked through the log under the PurchaseActivity tag.
        assertTrue(ShadowLog.getLogsForTag("PurchaseActivity").stream().anyMatch(l -> l.msg.contains("productId not found")));
    }

    @Test
    public void skipClosesTheScreen() {
        PurchaseActivity activity = ShellTestSupport.openPurchaseScreen();
        activity.binding.buttonSkip.performClick();
        // Skip both finishes the activity and hides its root view.
        assertTrue(activity.isFinishing());
        assertEquals(View.INVISIBLE, activity.binding.root.getVisibility());
    }

    @Test
    public void privacyAndTermsOpenTheLink() {
        PurchaseActivity activity = ShellTestSupport.openPurchaseScreen();
        activity.binding.buttonPrivacyPolicy.performClick();
        // getNextStartedActivity removes intents in start order, so this call gets the privacy
        // intent and the next one gets the terms intent.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        activity.binding.buttonTermsOfService.performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://www.example-apps.example/privacy/", privacy.getDataString());
        // Terms of service opens the same address as the privacy policy.
        assertEquals(privacy.getDataString(), terms.getDataString());
    }
}
