/*
 * Static wrappers over Kotlin array functions; each one returns a new array or a value and leaves
 * the input unchanged.
 */
package app.util;

import kotlin.collections.ArraysKt;

/**
 * Byte array helpers, Kotlin's array functions.
 */
public final class ByteUtils {
    public static byte[] concat(byte[] bytes, byte[] other) {
        return ArraysKt.plus(bytes, other);
    }

    public static byte[] appendByte(byte[] bytes, byte value) {
        return ArraysKt.plus(bytes, value);
    }

    /**
     * toIndex is exclusive: a length-5 array with range 1 to 3 yields the two bytes at indexes 1
     * and 2.
     */
    public static byte[] copyRange(byte[] bytes, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(bytes, fromIndex, toIndex);
    }

    /**
     * On an empty array, first throws NoSuchElementException.
     */
    public static byte firstByte(byte[] bytes) {
        return ArraysKt.first(bytes);
    }
}
