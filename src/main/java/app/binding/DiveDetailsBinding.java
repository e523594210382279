/*
 * Holds a single final view reference, set once by the constructor.
 */
package app.binding;

import android.widget.FrameLayout;

/**
 * The root of view_divelog_details, which holds no other views yet.
 */
public final class DiveDetailsBinding {
    public final FrameLayout root;

    public DiveDetailsBinding(FrameLayout root) {
        this.root = root;
    }
}
