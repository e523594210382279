package y4;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Shrunk List.first().
 */
public final class i_2 {

    private i_2() {
    }

    public static <T> T H(List<? extends T> list) {
        return CollectionsKt.first(list);
    }
}
