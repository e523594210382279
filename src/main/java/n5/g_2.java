package n5;

import kotlin.text.StringsKt;

/**
 * Shrunk kotlin.text helpers used by split.
 */
public final class g_2 {

    private g_2() {
    }

    /** requireNonNegativeLimit. */
    public static void G(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }

    /** CharSequence.indexOf(other, startIndex, ignoreCase). */
    public static int A(int startIndex, CharSequence text, String other, boolean ignoreCase) {
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }
}
