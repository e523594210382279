/*
 * Three static aliases for one colour look-up: getColor, resolve and resolveColor all return
 * ContextCompat.getColor for the given context and resource id. The private constructor prevents
 * instances.
 */
package app.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * ContextCompat.getColor under the names the callers use.
 */
public final class ColorResolver {

    private ColorResolver() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int resolve(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int resolveColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
