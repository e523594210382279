/*
 * Small static helpers. matches and decrement throw NullPointerException through throw null when
 * their first argument is 0.
 */
package solver;

public abstract class SolverHelpers {
    public static boolean matches(int i, int i2) {
        if (i == 0) {
            throw null;
        }
        return i == i2;
    }

    /**
     * Appends both strings and returns the builder's whole text, including anything it already
     * held.
     */
    public static String concat(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * Example: decrement(3) returns 2.
     */
    public static int decrement(int i) {
        if (i != 0) {
            return i - 1;
        }
        throw null;
    }
}
