package androidx.fragment.app;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.internal.measurement.l3_2;

import java.util.Arrays;

/**
 * Shrunk app helpers: String.format, string concatenation and the stored-preference calls.
 */
public final class a0_2 {

    private a0_2() {
    }

    /** String.format(format, *args) of the first count args. */
    public static String m(Object[] args, int count, String format, String message) {
        return String.format(format, Arrays.copyOf(args, count));
    }

    public static String w(String first, Object second) {
        return first + second;
    }

    public static String k(String first, Object second) {
        return first + second;
    }

    public static String j(String first, int second, String third, int fourth) {
        return first + second + third + fourth;
    }

    /** The view's context string. */
    public static String h(View view, int id, String message) {
        return view.getContext().getString(id);
    }

    /** value × factor rounded, for example metres × 3.28084 as whole feet. */
    public static int f(double value, double factor, int decimals) {
        return (int) Math.round(l3_2.L(value * factor, decimals));
    }

    /** An editor of the app's "DBData" preferences (AppState.getPrefs). */
    public static SharedPreferences.Editor e() {
        return l3_2.prefs().edit();
    }

    /** Stores a double as its raw long bits, read back by l3_2.p. */
    public static void p(double value, SharedPreferences.Editor editor, String key) {
        editor.putLong(key, Double.doubleToRawLongBits(value));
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
