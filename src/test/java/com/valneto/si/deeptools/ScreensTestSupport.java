/*
 * Starts MainActivity on a later start, with onboarding already seen and units chosen. It opens
 * screens through the navigation drawer and works pickers, gauges and text views as a user would.
 * Each step idles the paused main looper, so posted UI work has run before a test reads the views.
 */
package com.valneto.si.deeptools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.shawnlin.numberpicker.NumberPicker;
import com.valneto.si.deeptools.elements.DBPickerView;
import com.valneto.si.deeptools.elements.GaugeView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.dive.DiveSettings;
import app.fonts.AppState;

/** Starts the app as a device would and works its screens as a user does. */
public final class ScreensTestSupport {
    private ScreensTestSupport() {
    }

    /** A later start: onboarding seen, units chosen; the statics an earlier test left are gone. */
    public static MainActivity start(boolean metric) {
        AppState.prefs = null;
        AppState.tanks = null;
        AppState.mainActivity = null;
        DiveSettings.preferences = null;
        DiveSettings.environment = null;
        // Committed before the activity is built, so its first preference read already sees
        // onboarding as seen and the chosen units.
        RuntimeEnvironment.getApplication().getSharedPreferences("DBData", 0).edit()
                .putBoolean("hasSeenOnBoarding", true).putBoolean("useMetricUnits", metric).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Picks a drawer item and returns the screen it shows. */
    public static <T extends View> T open(MainActivity activity, int menuItem, int view) {
        NavigationView navigation = activity.findViewById(R.id.navView);
        navigation.getMenu().performIdentifierAction(menuItem, 0);
        idle();
        return activity.findViewById(view);
    }

    public static void idle() {
        // Advances the main looper's clock by 300 ms and runs every task due by then, so delayed
        // posts run as well as immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Drags one wheel of a picker (index 0 is the rightmost) until it shows digit. */
    public static void scroll(DBPickerView picker, int wheelIndex, int digit) {
        NumberPicker wheel = (NumberPicker) picker.pickers.get(wheelIndex);
        // A wheel with no height has not been laid out and cannot be scrolled, so the caller must
        // lay it out first.
        assertTrue(wheel.getHeight() > 0);
        // The wheel moves one pixel per pass: a negative scroll when the value is below the digit,
        // a positive one otherwise. The 5000-pass cap stops a wheel that never reaches the digit,
        // and the assert below then reports it.
        for (int i = 0; i < 5000 && wheel.getValue() != digit; i++) {
            wheel.scrollBy(0, wheel.getValue() < digit ? -1 : 1);
        }
        assertEquals(digit, wheel.getValue());
    }

    /** Taps the gauge's percentage and types a new one. */
    public static void type(GaugeView gauge, int percent) {
        gauge.getLabel().performClick();
        gauge.getEdit().setText(String.valueOf(percent));
        idle();
    }

    public static String text(View view) {
        // Throws ClassCastException when the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
