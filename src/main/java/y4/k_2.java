package y4;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Shrunk EmptyList: j is the empty list.
 */
public final class k_2 {

    public static final List<Object> j = CollectionsKt.emptyList();

    private k_2() {
    }
}
