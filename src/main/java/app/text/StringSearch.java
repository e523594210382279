package app.text;

/**
 * Whether text contains part (Kotlin's CharSequence.contains).
 */
public final class StringSearch {

    public static boolean contains(String text, String part) {
        return kotlin.text.StringsKt.contains(text, part, false);
    }
}
