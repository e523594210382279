package app.pool;

/**
 * The pool the first BufferSlice creates and later slices share; size is the number of buffers.
 */
public final class BufferPool {
    public static BufferPool instance;
    public final int size;

    public BufferPool(int size) {
        this.size = size;
    }
}
