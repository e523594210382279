/*
 * Resets the static state and the billing test store, starts MainActivity as on a device, and
 * idles its looper. It also walks a first start from MainActivity through onboarding to the
 * purchase screen. Each activity is rebuilt from the intent its predecessor started, because
 * Robolectric records started intents rather than launching them.
 */
package com.valneto.si.deeptools;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.fonts.AppState;

import com.android.billingclient.api.TestStore;
import com.valneto.si.deeptools.purchase.PurchaseActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would. Robolectric gives each test a new application, but AppState's
 * static caches (prefs, dives, tanks) outlive it: call freshInstall() first in every test.
 */
public final class ShellTestSupport {
    private ShellTestSupport() {
    }

    public static void freshInstall() {
        // Resets the test store, so each test begins from the store's reset state and not from
        // purchases a previous test made.
        TestStore.resetForTest();
        AppState.prefs = null;
        AppState.dives = null;
        AppState.tanks = null;
        AppState.mainActivity = null;
    }

    public static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever setup left queued on the main looper before a test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static SharedPreferences prefs() {
        return AppState.getPrefs();
    }

    /** First start: MainActivity opens onboarding, which opens the purchase screen. */
    public static PurchaseActivity openPurchaseScreen() {
        MainActivity main = start();
        // With no onboarding flag stored, the intent MainActivity started is used to build the
        // onboarding activity. That activity's own started intent then builds the purchase screen.
        Intent onBoarding = shadowOf(main).getNextStartedActivity();
        OnBoardingActivity onBoardingActivity = Robolectric.buildActivity(OnBoardingActivity.class, onBoarding).setup().get();
        Intent purchase = shadowOf(onBoardingActivity).getNextStartedActivity();
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, purchase).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
