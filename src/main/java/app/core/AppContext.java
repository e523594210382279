package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The application context and resource look-ups through it. MainActivity sets context (and app,
 * the same context under the name some screens read) before the screens are inflated.
 */
public final class AppContext {

    public static Context context;
    public static Context app;

    private AppContext() {
    }

    public static String getString(int id) {
        return context.getString(id);
    }

    public static String string(int id) {
        return getString(id);
    }

    public static String stringOf(int id) {
        return getString(id);
    }

    public static String resStr(int id) {
        return getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(context, id);
    }

    public static int color(int id) {
        return getColor(id);
    }

    public static int colorOf(int id) {
        return getColor(id);
    }

    public static int resColor(int id) {
        return getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static Drawable drawable(int id) {
        return getDrawable(id);
    }

    public static Drawable getColorDrawable(int id) {
        return getDrawable(id);
    }
}
