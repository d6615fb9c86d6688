/*
 * Implements the memory region over native memory, tracked by an address and a capacity. Each copy
 * method checks the address, the array and both ranges before it hands the bytes to the native put
 * routine.
 */
package belrebex.memory;

public class NativeBuffer
implements Buffer,
Source
{
    /**
     * Kept in scaled form; every read multiplies by the same factor, so any new read or write must
     * use it too.
     */
    private int capacity;
    /**
     * Kept in scaled form like capacity; a scaled value of zero makes every copy method throw.
     */
    private long address;
    
    /**
     * The buffer starts with no address, so every copy throws until the address is set by code not
     * shown here.
     */
    protected NativeBuffer() {
        NativeBuffer.this.capacity = -1290317063;
    }
    
    @Override
    public final int getCapacity() {
        return 1831678135 * capacity;
    }
    
    @Override
    public final long getAddress() {
        return -7184102048343551447L * address;
    }
    
    @Override
    public void put2(final byte[] data, final int srcOffset, final int dstOffset, final int length) {
        // The non-short-circuit | evaluates every clause, so a null array with a zero address
        // throws RuntimeException, not NullPointerException; for example, srcOffset 2 and length 5
        // on a 6-byte array fail because 7 exceeds 6.
        if (0L == address * -7184102048343551447L | null == data | srcOffset < 0 | srcOffset + length > data.length | dstOffset < 0 | length + dstOffset > 1831678135 * capacity) {
            throw new RuntimeException();
        }
        // Passes the raw address down, so the native call writes length bytes starting at address
        // plus dstOffset.
        this.put(-7184102048343551447L * address, data, srcOffset, dstOffset, length);
    }

    private final native void get(long address, byte[] data, int srcOffset, int dstOffset, int length);

    private final native void put(long address, byte[] data, int srcOffset, int dstOffset, int length);

    @Override
    public void putChecked(final byte[] data, final int srcOffset, final int dstOffset, final int length) {
        // Applies the same checks as put2, so a caller that switches methods sees the same
        // failures.
        if (0L == address * -7184102048343551447L | null == data | srcOffset < 0 | srcOffset + length > data.length | dstOffset < 0 | length + dstOffset > 1831678135 * capacity) {
            throw new RuntimeException();
        }
        this.put(-7184102048343551447L * address, data, srcOffset, dstOffset, length);
    }
    
    @Override
    public void putRange(final byte[] data, final int srcOffset, final int dstOffset, final int length) {
        // Applies the same checks again before the same native copy.
        if (0L == address * -7184102048343551447L | null == data | srcOffset < 0 | srcOffset + length > data.length | dstOffset < 0 | length + dstOffset > 1831678135 * capacity) {
            throw new RuntimeException();
        }
        this.put(-7184102048343551447L * address, data, srcOffset, dstOffset, length);
    }
    
    @Override
    public final int getSize() {
        return 1831678135 * capacity;
    }
    
    @Override
    public final int getLimit() {
        return 1831678135 * capacity;
    }
    
    @Override
    public final int getLength() {
        return 1831678135 * capacity;
    }
    
    @Override
    public final long getOffset() {
        return -7184102048343551447L * address;
    }
}
