/*
 * Static forwarders that are never instantiated. Several names map to one Kotlin call: three names
 * for the expression check, two for the parameter check and five for the uninitialized property
 * error.
 */
package app.checks;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

/**
 * kotlin.jvm.internal.Intrinsics and the kotlin.math rounding calls, under the names the callers
 * use.
 */
public final class KotlinChecks {

    private KotlinChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        // Null-safe equality: two nulls are equal; otherwise the first value's equals decides.
        return Intrinsics.areEqual(first, second);
    }

    public static boolean isSameRef(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        // Throws when value is null and returns normally otherwise.
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParam(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        // Always throws with the property's name and never returns normally; the four methods
        // below do the same.
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedPropertyAccess(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void failUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static Integer boxInt(int value) {
        // Integer.valueOf returns cached objects for -128 to 127, so boxes of those values may be
        // the same instance.
        return Integer.valueOf(value);
    }

    public static int roundToInt(double value) {
        // Ties round toward positive infinity, so 2.5 gives 3 and -2.5 gives -2. NaN throws, and
        // values beyond the int range give Int.MAX_VALUE or Int.MIN_VALUE.
        return MathKt.roundToInt(value);
    }

    public static int toPercent(double value) {
        return MathKt.roundToInt(value);
    }

    public static long toLongValue(double value) {
        // Same rounding as roundToInt, with a long result and long bounds.
        return MathKt.roundToLong(value);
    }

    /** kotlin.math.round: half to even. */
    public static double round(double value) {
        // 2.5 gives 2.0 and 3.5 gives 4.0, unlike roundToInt, which gives 3 for 2.5.
        return Math.rint(value);
    }
}
