/*
 * Static forwarders to the Kotlin standard library; both list methods build a new ArrayList that
 * holds the array's elements.
 */
package app.collections;

import java.io.File;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * kotlin.collections.arrayListOf and kotlin.io.writeText.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static <T> ArrayList<T> arrayListOf(T[] elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static <T> ArrayList<T> asList(T[] elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static void writeText(File file, String text) {
        // Replaces any existing content of the file, writing the text encoded as UTF-8.
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }
}
