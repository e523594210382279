/*
 * Null-aware equality: two nulls are equal; otherwise the result is first.equals(second).
 */
package r4;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's Intrinsics.areEqual, as the billing data classes' equals call it.
 */
public final class a_2 {

    private a_2() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
