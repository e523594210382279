package h0;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * ViewCompat's elevation: i reads it, s sets it.
 */
public final class j0_2 {

    public static float i(View view) {
        return ViewCompat.getElevation(view);
    }

    public static void s(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }
}
