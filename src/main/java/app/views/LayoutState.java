package app.views;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Whether a view has been laid out (ViewCompat.isLaidOut).
 */
public final class LayoutState {

    public static boolean isLaidOut(View view) {
        return ViewCompat.isLaidOut(view);
    }
}
