package k5;

/**
 * Shrunk IntProgression: j first, k last, step 1.
 */
public class a_2 {

    public final int j;
    public final int k;

    public a_2(int first, int last) {
        this.j = first;
        this.k = last;
    }
}
