/*
 * Shared steps for the planner tests, each run on Robolectric's main looper. startWithoutTanks
 * clears DiveSettings' static caches and forces metric units before the activity is built, and
 * start adds one saved tank on top of that. The other helpers run queued main-thread work (idle),
 * lay out a RecyclerView so a row's holder exists (row), poll until a background plan finishes
 * (waitForPlan), and drive the latest dialog or a finger swipe. Each helper that touches the UI
 * runs the looper afterwards, so the test's next assertion sees the result.
 */
package com.valneto.si.deeptools.planner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.si.deeptools.MainActivity;
import com.valneto.si.deeptools.R;
import com.valneto.si.deeptools.ScreensTestSupport;
import com.valneto.si.deeptools.ShellTestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dive.DiveSettings;
import app.dive.Tank;
import app.fonts.AppState;

/** The planner tests' shared steps: start the app, open the planner, reach rows and dialogs. */
public final class PlannerTestSupport {
    private PlannerTestSupport() {
    }

    /** A fresh metric install with one stored tank (12 L, 200 bar, EAN32). */
    public static MainActivity start() {
        MainActivity main = startWithoutTanks();
        // The tank goes into AppState's list after the activity has started, and saveTanks then
        // stores it, so the planner sees one tank when it opens.
        AppState.getTanks().add(new Tank(12.0, 200.0, 0.32, 0.0));
        AppState.saveTanks();
        return main;
    }

    /** A fresh metric install; DiveSettings' caches that an earlier test left are cleared. */
    public static MainActivity startWithoutTanks() {
        ShellTestSupport.freshInstall();
        // These static fields outlive a test; nulling them makes DiveSettings read the fresh
        // preferences instead of values an earlier test left behind.
        DiveSettings.preferences = null;
        DiveSettings.environment = null;
        DiveSettings.buhlmann = null;
        // This must run before ShellTestSupport.start so the new activity reads metric units;
        // commit writes synchronously, unlike apply.
        RuntimeEnvironment.getApplication().getSharedPreferences("DBData", 0).edit().putBoolean("useMetricUnits", true).commit();
        return ShellTestSupport.start();
    }

    /** Picks Planner in the drawer, as the user does. */
    public static PlannerView open(MainActivity main) {
        return ScreensTestSupport.open(main, R.id.menu_planner, R.id.plannerView);
    }

    public static void idle() {
        // Runs only the tasks due now and does not move the looper clock, so delayed posts stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a phone-sized screen and returns the row's holder. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Without an exact measure and layout the RecyclerView has no child views, and
        // findViewHolderForAdapterPosition gives null even for the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Waits for the background plan and the main-thread callback. */
    public static void waitForPlan(PlannerEditView editor) throws InterruptedException {
        // Gives up after 400 rounds of 25 ms, about 10 s, without throwing; the caller's
        // assertions then see whatever state remains.
        for (int i = 0; i < 400 && editor.getPlanView().getBinding().progressBar.getVisibility() == View.VISIBLE; i++) {
            // The sleep lets the background thread work, and idle then runs the result callback it
            // posted to the main thread.
            Thread.sleep(25);
            idle();
        }
    }

    public static String dialogMessage() {
        // The text comes from android.R.id.message, the view an AlertDialog puts its message in.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps a button of the latest dialog (DialogInterface.BUTTON_POSITIVE, _NEGATIVE, _NEUTRAL). */
    public static void tapDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs the work the click posted, such as the dismiss and the button's handler.
        idle();
    }

    /** Drags the row across most of the list's width with a finger, right or left, and lets go. */
    public static void swipe(RecyclerView list, int position, boolean right) {
        // Runs pending layout first so the row's view has its final top and height.
        idle();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        float y = item.getTop() + item.getHeight() / 2f;
        // On a 1080-wide list a right swipe starts at 108 and moves 86.4 per step, so ten moves
        // end at 972; a left swipe runs from 972 to 108.
        float from = list.getWidth() * (right ? 0.1f : 0.9f);
        float step = list.getWidth() * (right ? 0.08f : -0.08f);
        // All events share one down time and are 10 ms apart, with the release at +110 ms, which
        // gives the gesture a velocity.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, from + i * step, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, from + 10 * step, y, 0));
        // Advances the looper clock by one second so delayed work and animations started by the
        // release run to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
