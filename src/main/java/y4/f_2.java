package y4;

import java.util.Collection;

/**
 * Shrunk collectionSizeOrDefault(10).
 */
public final class f_2 {

    private f_2() {
    }

    public static int A(Iterable<?> iterable) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
    }
}
