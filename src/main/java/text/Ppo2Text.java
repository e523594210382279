package text;

import kotlin.text.StringsKt;

/**
 * String.replace, as used to put subscripts into gas names ("N2" to "N₂").
 */
public final class Ppo2Text {

    private Ppo2Text() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String subscript(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String subscriptO2(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
