/*
 * Stateless static helpers that are only called statically, since the constructor is private. The
 * formatting helpers take an extra text argument that their bodies do not read. The preference
 * helpers pair e(), which hands out an editor, with p(), which writes through a given editor and
 * applies it.
 */
package androidx.fragment.app;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.internal.measurement.l3_2;

import java.util.Arrays;

/**
 * The app's text and preference helpers: String.format of the first arguments, a view's string,
 * a value in whole feet, the "DBData" preferences editor and stored doubles.
 */
public final class a0_2 {

    private a0_2() {
    }

    /** String.format(format, *args) of the first count args; expression is the call's text. */
    public static String m(Object[] args, int count, String format, String expression) {
        // Arrays.copyOf trims to count or pads with nulls: args {1, 2, 3}, count 2 and format
        // "%d/%d" give "1/2".
        return String.format(format, Arrays.copyOf(args, count));
    }

    /** The string id from the view's context; expression is the call's text. */
    public static String h(View view, int id, String expression) {
        return view.getContext().getString(id);
    }

    /** value × factor rounded, for example metres × 3.28084 as whole feet. */
    public static int f(double value, double factor, int decimals) {
        // Math.round rounds half up and returns a long, which is narrowed here to int.
        return (int) Math.round(l3_2.L(value * factor, decimals));
    }

    /** An editor of the app's "DBData" preferences (AppState.getPrefs). */
    public static SharedPreferences.Editor e() {
        return l3_2.prefs().edit();
    }

    /** Stores a double as its raw long bits, read back by l3_2.p. */
    public static void p(double value, SharedPreferences.Editor editor, String key) {
        editor.putLong(key, Double.doubleToRawLongBits(value));
        // apply changes the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /** The cast left to a type that has no instances: any value but null fails it. */
    public static void t(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /** The dive the planner's settings page edits. */
    public static app.dive.Dive o(app.planner.PlannerSettingsView view) {
        return view.getEditView().getDive();
    }
}
