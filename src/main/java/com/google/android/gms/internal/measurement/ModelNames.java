/*
 * Forwards to g3_2.i, so the chart and the plan list name each algorithm the same way.
 */
package com.google.android.gms.internal.measurement;

import app.dive.DecoAlgorithm;

/**
 * The name of a decompression algorithm as the chart shows it (g3_2.i).
 */
public final class ModelNames {

    public static String nameOf(DecoAlgorithm algorithm) {
        return g3_2.i(algorithm);
    }
}
