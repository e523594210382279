package com.google.android.gms.internal.measurement;

import android.view.View;

/**
 * Shrunk view-binding helper.
 */
public final class g3_2 {

    private g3_2() {
    }

    /** ViewBindings.findChildViewById: the view with the id in root's tree, or null. */
    public static View g(View root, int id) {
        return root.findViewById(id);
    }
}
