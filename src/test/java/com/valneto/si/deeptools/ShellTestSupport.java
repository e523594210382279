package com.valneto.si.deeptools;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.fonts.AppState;

import com.android.billingclient.api.TestStore;
import com.valneto.si.deeptools.purchase.PurchaseActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as a device would, after forgetting what an earlier test left in static state. */
final class ShellTestSupport {
    private ShellTestSupport() {
    }

    static void freshInstall() {
        TestStore.resetForTest();
        AppState.prefs = null;
        AppState.dives = null;
        AppState.tanks = null;
        AppState.mainActivity = null;
    }

    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static SharedPreferences prefs() {
        return AppState.getPrefs();
    }

    /** First start: MainActivity opens onboarding, which opens the purchase screen. */
    static PurchaseActivity openPurchaseScreen() {
        MainActivity main = start();
        Intent onBoarding = shadowOf(main).getNextStartedActivity();
        OnBoardingActivity onBoardingActivity = Robolectric.buildActivity(OnBoardingActivity.class, onBoarding).setup().get();
        Intent purchase = shadowOf(onBoardingActivity).getNextStartedActivity();
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, purchase).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
