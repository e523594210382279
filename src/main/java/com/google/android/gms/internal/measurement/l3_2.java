/*
 * Stateless static helpers shared across the app. The unit texts all call isMetric, which reads
 * the DBData preferences through AppContext.context and writes a locale-based default on the first
 * call, so AppContext.context must be set before any of them run. Rounding goes through K and L.
 * The parcel writers work in pairs: X writes a header and a placeholder size, the caller writes
 * the body, and Z fills in the size.
 */
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.icu.util.LocaleData;
import android.icu.util.ULocale;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DateFormat;
import java.util.Date;

import app.core.AppContext;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;

/**
 * The app's helpers: rounding, the depth, time, rate and RMV texts, stored doubles, dp to pixels,
 * hiding the keyboard and writing parcel fields. Depths are metres, rates metres a minute, RMV
 * litres a minute; the texts follow the metric setting.
 */
public final class l3_2 {

    private l3_2() {
    }

    /** The app's "DBData" preferences, as AppState.getPrefs reads them. */
    public static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences("DBData", 0);
    }

    /** AppState.isMetricUnits: seeded from the locale's measurement system on first use. */
    static boolean isMetric() {
        SharedPreferences prefs = prefs();
        // Only the first call stores the key, so a later change of locale does not alter a stored
        // choice.
        if (!prefs.contains("useMetricUnits")) {
            boolean si = LocaleData.getMeasurementSystem(ULocale.getDefault()) == LocaleData.MeasurementSystem.SI;
            prefs.edit().putBoolean("useMetricUnits", si).apply();
        }
        return prefs.getBoolean("useMetricUnits", true);
    }

    /** x rounded to the given number of decimals: L(1.234, 1) gives 1.2. */
    public static double L(double x, int decimals) {
        double scale = Math.pow(10.0, decimals);
        // Halves round toward positive infinity: L(-1.25, 1) scales to -12.5, rounds to -12 and
        // gives -1.2.
        return Math.round(x * scale) / scale;
    }

    /** x rounded to a whole number. */
    public static int K(double x) {
        // A NaN throws IllegalArgumentException; values beyond the int range clamp to
        // Int.MAX_VALUE or Int.MIN_VALUE.
        return MathKt.roundToInt(x);
    }

    /** A double stored as raw long bits (a0_2.p), or def when the key is absent. */
    public static double p(SharedPreferences prefs, String key, double def) {
        // The default goes through the same bit conversion, so an absent key gives def exactly. A
        // key stored with another type makes getLong throw ClassCastException.
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToRawLongBits(def)));
    }

    /** Density-independent pixels to pixels. */
    public static int h(int dp) {
        // The cast cuts toward zero: 10 dp at density 2.75 is 27.5, which gives 27 pixels.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Pads text with spaces to width: on the right when left-aligned, else on the left. */
    public static String j(String text, int width, boolean alignLeft) {
        return alignLeft ? StringsKt.padEnd(text, width, ' ') : StringsKt.padStart(text, width, ' ');
    }

    /** The text without leading and trailing whitespace. */
    public static String z(String text) {
        return StringsKt.trim((CharSequence) text).toString();
    }

    /** The app's string with the id. */
    public static String a(int id) {
        return AppContext.getString(id);
    }

    /** Depth text in whole metres or feet: "12 m", "39 ft". */
    public static String m(double depth) {
        // Feet are metres times 3.28084 before rounding: 12 m gives 39.37, shown as 39 ft.
        return isMetric() ? String.format("%d m", K(depth)) : String.format("%d ft", K(depth * 3.28084));
    }

    /** Depth text with one decimal in metres: "12.5 m", or whole feet. */
    public static String n(double depth) {
        // %1.1f follows the default locale, so the decimal mark may be a comma; feet stay whole
        // numbers.
        return isMetric() ? String.format("%1.1f m", depth) : String.format("%d ft", K(depth * 3.28084));
    }

    /** Minutes text: "3 min", "1.5 min". */
    public static String q(double minutes) {
        double rounded = L(minutes, 1);
        // Whole values drop the decimal: 2.96 rounds to 3.0, which equals its rint, so it shows "3
        // min". 1.54 rounds to 1.5 and keeps one decimal.
        return rounded == Math.rint(rounded) ? String.format("%d min", (long) rounded) : String.format("%1.1f min", rounded);
    }

    /** Seconds as minutes and seconds: 125 gives 02′05″. */
    public static String w(double seconds) {
        // The cast drops fractions of a second, and minutes never roll into hours: 3725 gives
        // 62′05″.
        int total = (int) seconds;
        return String.format("%02d\u2032%02d\u2033", total / 60, total % 60);
    }

    /** Minutes to seconds. */
    public static double v(double minutes) {
        return minutes * 60.0;
    }

    /** Rate text: "10 m/min", "33 ft/min". */
    public static String k(double rate) {
        // A rate of 10 m/min becomes 32.8084, shown as 33 ft/min.
        return isMetric() ? String.format("%d m/min", K(rate)) : String.format("%d ft/min", K(rate * 3.28084));
    }

    /** The same as k. */
    public static String l(double rate) {
        return k(rate);
    }

    /** RMV text: "20 L/min", "0.71 cf/min". */
    public static String t(double rmv) {
        // Metric rounds to whole litres and imperial keeps two decimals: 20 L/min times
        // 0.0353146667 is about 0.706, shown as 0.71 cf/min.
        return isMetric() ? String.format("%d L/min", K(rmv)) : String.format("%1.2f cf/min", rmv * 0.0353146667);
    }

    /** The same as t. */
    public static String u(double rmv) {
        return t(rmv);
    }

    /** A depth up to the next 3 m stop: 4.2 gives 6. */
    public static double r(double depth) {
        return Math.ceil(depth / 3.0) * 3.0;
    }

    /** A depth down to the 3 m stop at or above it: 22.4 gives 21. */
    public static double s(double depth) {
        return Math.floor(depth / 3.0) * 3.0;
    }

    /** The angle of the line from one point to another in radians, counter-clockwise on screen. */
    public static double b(Point from, Point to) {
        return Math.atan2(from.y - to.y, to.x - from.x);
    }

    /** The distance between two points. */
    public static double g(Point from, Point to) {
        return Math.hypot(to.x - from.x, to.y - from.y);
    }

    /** Date text in the default locale's medium style. */
    public static String c(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    /** Bytes as hex: "0a ff 10". */
    public static String M(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            // Masking with 0xff turns a negative byte such as -1 into 255, so it prints ff and not
            // a sign-extended value.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void A(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard is left as it is.
        if (focus == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Starts a parcelled object (or variable field) under id; Z ends it at the returned start. */
    public static int X(android.os.Parcel out, int id) {
        // The high 16 bits are all set and id fills the low 16, so an id above 0xFFFF would run
        // into the high bits.
        out.writeInt(0xFFFF0000 | id);
        // A placeholder size; Z writes over it once the body is done.
        out.writeInt(0);
        return out.dataPosition();
    }

    /** Writes an int field under id. */
    public static void R(android.os.Parcel out, int id, int value) {
        // The header puts 4 in the high 16 bits, matching the single 4-byte int that follows, and
        // id in the low 16.
        out.writeInt(4 << 16 | id);
        out.writeInt(value);
    }

    /** Writes a boolean field under id, as the int 1 or 0. */
    public static void O(android.os.Parcel out, int id, boolean value) {
        out.writeInt(4 << 16 | id);
        out.writeInt(value ? 1 : 0);
    }

    /** Writes a list field under id; a null list writes nothing. */
    public static void W(android.os.Parcel out, int id, java.util.List list) {
        if (list == null) {
            return;
        }
        int start = X(out, id);
        out.writeList(list);
        Z(out, start);
    }

    /** Ends what X started: its size goes in front of it. */
    public static void Z(android.os.Parcel out, int start) {
        int end = out.dataPosition();
        // start - 4 is the placeholder that X wrote. The size counts only the body, so a 12-byte
        // body stores 12.
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        // Moves back to the end so later fields are appended after the body.
        out.setDataPosition(end);
    }

    /** Objects.equals. */
    public static boolean i(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }

    /** The name of a dive type: OC or CCR. */
    public static String o(app.dive.DiveType type) {
        return type == app.dive.DiveType.closedCircuitRebreather ? "CCR" : "OC";
    }
}
