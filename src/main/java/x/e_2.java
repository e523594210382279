package x;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Shrunk ContextCompat: a is its lock object (read and unused) and a(context, permission) its
 * checkSelfPermission.
 */
public final class e_2 {

    public static final Object a = new Object();

    private e_2() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
