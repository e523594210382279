package q4;

import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

/**
 * Shrunk kotlin helpers: p listOf(element), v Result.throwOnFailure.
 */
public final class a_2 {

    private a_2() {
    }

    public static <T> List<T> p(T element) {
        return CollectionsKt.listOf(element);
    }

    public static void v(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
