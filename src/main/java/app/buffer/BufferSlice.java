/*
 * Holds a window of a ByteBuffer (offset and limit) and reads shorts from it. Constructing any
 * subclass first creates the shared BufferPool if none exists yet.
 */
package app.buffer;

import java.nio.ByteBuffer;

import app.pool.BufferPool;

public abstract class BufferSlice {

    public ByteBuffer buffer;
    public int offset;
    public int limit;
    public int type;

    public BufferSlice() {
        if (BufferPool.instance == null) {
            BufferPool.instance = new BufferPool(6);
        }
    }

    /**
     * The index is checked against limit, not against offset plus index, and any index at or past
     * limit returns 0 without touching the buffer.
     */
    public final int readShort(int index) {
        return index < this.limit ? this.buffer.getShort(this.offset + index) : 0;
    }
}
