/*
 * Two stateless static helpers: a view lookup that defers to View.findViewById, and a switch from
 * decompression algorithm to display name.
 */
package com.google.android.gms.internal.measurement;

import android.view.View;

/**
 * The view lookup of the view bindings and the names of the decompression algorithms.
 */
public final class g3_2 {

    private g3_2() {
    }

    /** ViewBindings.findChildViewById: the view with the id in root's tree, or null. */
    public static View g(View root, int id) {
        return root.findViewById(id);
    }

    /** The name of a decompression algorithm, as the plan list shows it. */
    public static String i(app.dive.DecoAlgorithm algorithm) {
        switch (algorithm) {
            case ZH_L16_B_GF:
                return "ZH-L16B GF";
            case ZH_L16_C_GF:
                return "ZH-L16C GF";
            case ZH_L16_B_SUB:
                return "ZH-L16B SUB";
            // Every value not listed above is named VPM-B, including any added to the enum later.
            default:
                return "VPM-B";
        }
    }
}
