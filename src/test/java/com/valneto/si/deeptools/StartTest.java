/*
 * Drives the app's start under Robolectric: each test begins from ShellTestSupport.freshInstall,
 * launches MainActivity through ShellTestSupport.start, then checks what was started next, stored
 * in preferences or shown. Onboarding is followed by hand by building an activity from the intent
 * it was started with. The start-up purchase check is fed owned purchases set on TestStore before
 * the start, and its result is read from the "checkIfSubscriptionActive" preference.
 * RecordingScreen takes the place of the shown screen to capture what the toolbar and the back key
 * deliver.
 */
package com.valneto.si.deeptools;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.GravityCompat;

import app.billing.BillingManager2;
import app.billing.PurchasesAdapter;
import app.fonts.BaseDiveView;
import app.fonts.ButtonType;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;
import com.valneto.si.deeptools.purchase.PurchaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: onboarding, the start-up subscription check, the drawer and the toolbar. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** A screen that keeps the toolbar button it was sent. */
    static final class RecordingScreen extends BaseDiveView {
        /**
         * Button types in the order onButtonClick received them.
         */
        final List<ButtonType> clicks = new ArrayList<>();

        RecordingScreen(Context context) {
            super(context, null);
        }

        /**
         * Offers only add, so after setButtons btnAdd is visible and btnDone is gone.
         */
        @Override
        public ArrayList<ButtonType> getItems() {
            ArrayList<ButtonType> items = new ArrayList<>();
            items.add(ButtonType.add);
            return items;
        }

        @Override
        public void onButtonClick(ButtonType action) {
            clicks.add(action);
        }
    }

    @Before
    public void setUp() {
        // The first test expects onboarding on the first start, so no "hasSeenOnBoarding" flag may
        // remain from an earlier test.
        ShellTestSupport.freshInstall();
    }

    @Test
    public void firstStartShowsOnboardingThenPurchaseLaterStartsDoNot() {
        MainActivity main = ShellTestSupport.start();
        // getNextStartedActivity removes the intent from the shadow's queue, so the later
        // assertNull looks only at the second activity.
        Intent onBoarding = shadowOf(main).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), onBoarding.getComponent().getClassName());

        // Built from the captured intent, so the activity receives whatever MainActivity put into
        // it.
        OnBoardingActivity onBoardingActivity = Robolectric.buildActivity(OnBoardingActivity.class, onBoarding).setup().get();
        Intent purchase = shadowOf(onBoardingActivity).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertTrue(onBoardingActivity.isFinishing());
        // This stored flag is what makes the second start, below, launch nothing.
        assertTrue(ShellTestSupport.prefs().getBoolean("hasSeenOnBoarding", false));

        MainActivity later = ShellTestSupport.start();
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void drawerItemsSwitchToTheirScreens() {
        MainActivity main = ShellTestSupport.start();
        Menu menu = main.navigation.getMenu();
        int shown = 0;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            // Acts as a tap on the drawer item; hidden items are skipped above.
            menu.performIdentifierAction(item.getItemId(), 0);
            // Each visible item must show the screen screenFor maps it to, visible, titled with
            // the item's title and checked.
            assertSame(main.screenFor(item.getItemId()), main.diveView);
            assertEquals(View.VISIBLE, main.diveView.getVisibility());
            assertEquals(item.getTitle().toString(), main.getToolbar().binding.toolbarTitle.getText().toString());
            assertTrue(item.isChecked());
            shown++;
        }
        // Fails if no item was visible, so the loop cannot pass without checking anything.
        assertTrue(shown > 0);
    }

    @Test
    public void hamburgerOpensTheDrawerOfTheEightScreens() {
        MainActivity main = ShellTestSupport.start();
        Menu menu = main.navigation.getMenu();
        // Menu.size counts hidden items too, so all eight entries are counted whether shown or
        // not.
        assertEquals(8, menu.size());
        assertEquals(main.getString(R.string.drawer_settings), menu.findItem(R.id.menu_settings).getTitle().toString());

        // android.R.id.home is the hamburger's id; true means MainActivity handled it.
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // The drawer slides open: a second of looper time, computeScroll to finish the settle,
        // then idle for posted work, and only then isDrawerVisible reports it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.drawer.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void toolbarButtonAndBackKeyReachTheShownScreen() {
        MainActivity main = ShellTestSupport.start();
        RecordingScreen screen = new RecordingScreen(main);
        // Set directly, so the toolbar click and the back key reach this screen.
        main.diveView = screen;
        main.getToolbar().setButtons(screen.getItems());
        assertEquals(View.VISIBLE, main.getBinding().toolbarBinding.btnAdd.getVisibility());
        assertEquals(View.GONE, main.getBinding().toolbarBinding.btnDone.getVisibility());

        main.getBinding().toolbarBinding.btnAdd.performClick();
        main.onBackPressed();
        // Back arrives after add as ButtonType.back, so onBackPressed is passed on to the shown
        // screen's onButtonClick.
        assertEquals(List.of(ButtonType.add, ButtonType.back), screen.clicks);
    }

    @Test
    public void startupCheckStoresUnpaid() {
        ShellTestSupport.start();
        // The default of true makes the test fail if the check never writes false.
        assertFalse(ShellTestSupport.prefs().getBoolean("checkIfSubscriptionActive", true));
    }

    @Test
    public void startupCheckStoresPaidAndAcknowledgesAStandInSubscription() {
        Purchase yearly = TestStore.setOwnedForTest("subs", "com.valneto.si.deeptools.yearly", false);
        ShellTestSupport.start();
        // The default of false makes the test fail if the check never writes true.
        assertTrue(ShellTestSupport.prefs().getBoolean("checkIfSubscriptionActive", false));
        assertTrue(yearly.isAcknowledged());
    }

    @Test
    public void lifetimePurchaseAloneCountsAsPaid() {
        // A one-time "inapp" product with no subscription still counts as paid.
        TestStore.setOwnedForTest("inapp", "com.valneto.si.deeptools.lifetime", true);
        ShellTestSupport.start();
        assertTrue(ShellTestSupport.prefs().getBoolean("checkIfSubscriptionActive", false));
    }

    @Test
    public void purchasesAskedBeforeBillingConnectsAnswerEmpty() {
        MainActivity main = ShellTestSupport.start();
        TestStore.setOwnedForTest("subs", "com.valneto.si.deeptools.yearly", true);
        List<Object> answers = new ArrayList<>();
        // A new BillingManager2 is queried at once; PurchasesAdapter adds every purchase it is
        // given to answers.
        new BillingManager2(main).billingManager.queryPurchasesAsync("subs", new PurchasesAdapter(answers::addAll, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Zero means either an empty answer or none at all, even though a subscription is owned.
        assertEquals(0, answers.size());
    }
}
