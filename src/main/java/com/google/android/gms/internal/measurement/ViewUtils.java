/*
 * Static forwards to l3_2's h, w and n, so pixel sizes, run times and depths match the rest of the
 * app.
 */
package com.google.android.gms.internal.measurement;

/**
 * The chart's formatters: dp to pixels, a run time and a depth as text (the same as l3_2's).
 */
public final class ViewUtils {

    public static int dp(int dp) {
        return l3_2.h(dp);
    }

    public static String formatTime(double seconds) {
        return l3_2.w(seconds);
    }

    public static String formatDepth(double depth) {
        return l3_2.n(depth);
    }
}
