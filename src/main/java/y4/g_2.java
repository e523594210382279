package y4;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Shrunk MutableList.sortWith.
 */
public final class g_2 {

    private g_2() {
    }

    public static <T> void G(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
