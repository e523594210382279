package app.strings;

/**
 * Joins two strings through a StringBuilder.
 */
public final class Concat {

    public static String join(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
