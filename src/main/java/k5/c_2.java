package k5;

/**
 * Shrunk IntRange first..last.
 */
public final class c_2 extends a_2 {

    public c_2(int first, int last) {
        super(first, last);
    }
}
