package y;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Shrunk ContextCompat.getColor.
 */
public final class d_2 {

    private d_2() {
    }

    public static int a(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
