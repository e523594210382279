package h0;

import java.util.WeakHashMap;

/**
 * ViewCompat's per-view map, read before the elevation calls.
 */
public final class t0_2 {

    public static final WeakHashMap<Object, Object> a = new WeakHashMap<>();
}
