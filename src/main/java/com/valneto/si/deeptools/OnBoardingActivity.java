/*
 * Does all its work in onCreate and shows no layout: it marks onboarding as seen, starts
 * PurchaseActivity and finishes itself.
 */
package com.valneto.si.deeptools;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.fonts.AppState;

import com.valneto.si.deeptools.purchase.PurchaseActivity;

/**
 * Shown on the first start (ActivityAction step 2): records that onboarding was seen, opens the
 * purchase screen and closes.
 */
public final class OnBoardingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences.Editor edit = AppState.getPrefs().edit();
        edit.putBoolean("hasSeenOnBoarding", true);
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // read right after sees true.
        edit.apply();
        startActivity(new Intent(this, PurchaseActivity.class));
        finish();
    }
}
