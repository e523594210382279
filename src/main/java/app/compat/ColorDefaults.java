package app.compat;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * The ContextCompat / ActivityCompat statics the callers read. lock, defaults and INSTANCE are
 * read and unused.
 */
public final class ColorDefaults {

    public static final Object lock = new Object();
    public static final Object defaults = lock;
    public static final ColorDefaults INSTANCE = new ColorDefaults();

    private ColorDefaults() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
