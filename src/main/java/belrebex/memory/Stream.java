/*
 * Stages bytes in an array and writes them into a Buffer window from start to end. The write
 * methods fill the array and flush it when there is too little room left. flush copies the staged
 * bytes to the buffer at start and then advances start, so getPosition is start plus the staged
 * count. A stream made with no buffer must be attached before its first flush.
 */
package belrebex.memory;

public final class Stream
{
    /**
     * Target of every flush; null for a stream built with the no-argument constructor.
     */
    private Buffer buffer;
    /**
     * Buffer offset where the next flush lands; scaled, like every int field here.
     */
    private int start;
    /**
     * Exclusive upper bound checked at flush time.
     */
    private int end;
    private byte[] bytes;
    /**
     * Number of staged bytes once it is multiplied by its factor; flush passes that value as the
     * copy length.
     */
    private int count;
    private static boolean littleEndianHost;
    static {
        // Computed once when the class loads, from the native getLSB on a fixed probe value.
        Stream.littleEndianHost = (getLSB(-65536) == -1);
    }
    
    public Stream() {
        this(4096);
    }
    
    private Stream(final int size) {
        Stream.this.bytes = new byte[size];
    }
    
    public Stream(final Buffer buffer) {
        this(buffer, 0, buffer.getCapacity());
    }
    
    private Stream(final Buffer buffer, final int n, final int n2) {
        // The staging array is capped at 4096 bytes, or at the capacity if that is smaller, so a
        // 100-byte buffer gets a 100-byte array.
        this(buffer.getCapacity() < 4096 ? buffer.getCapacity() : 4096);
        this.attach(buffer, n, n2);
    }
    
    public void attach(final Buffer buffer, final int n, final int n2) {
        // Pending bytes go to the old buffer first; a stream made without a buffer is attached
        // before its first write, so flush never touches the still-null buffer.
        this.flush();
        Stream.this.buffer = buffer;
        start = -442239963 * n;
        end = (n + n2) * -485464011;
        // The buffer and start are already replaced when this throws, so a failed attach still
        // leaves the stream pointing at the new buffer.
        if (575515165 * end > buffer.getCapacity()) {
            throw new RuntimeException();
        }
    }
    
    public int getPosition() {
        // Counts bytes that are still staged, so the value is right before any flush happens.
        return -801437779 * start + count * -653132205;
    }
    
    public void setPosition(final int position) {
        // Flushing first makes staged bytes land at the old position; the new position is not
        // checked against end until the next flush.
        flush();
        this.start = position * -442239963;
    }

    public void writeByte(final int v) {
        // Flushes only when the array is full, so single bytes fill every slot before a copy
        // happens.
        if (count * -653132205 >= bytes.length) {
            this.flush();
        }
        bytes[(count-=751634981) * -653132205 - 1] = (byte)v;
    }

    public void writeFloat(final float n) {
        // Flushes when fewer than four slots remain, so the four bytes below never overrun the
        // array.
        if (count * -653132205 + 3 >= bytes.length) {
            this.flush();
        }
        int n2 = floatToRawIntBits(n);
        // High byte first: raw bits 0x11223344 are staged as 11 22 33 44.
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 24);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 16);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 8);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)n2;
    }

    public void writeFloatLE(final float n) {
        if (-653132205 * count + 3 >= bytes.length) {
            this.flush();
        }
        int n2 = floatToRawIntBits(n);
        // Low byte first: raw bits 0x11223344 are staged as 44 33 22 11.
        bytes[(count-=751634981) * -653132205 - 1] = (byte)n2;
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 8);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 16);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 24);
    }
    
    public void flush() {
        if (count * -653132205 > 0) {
            // Throws before copying, so the staged bytes and count survive the failure.
            if (start * -801437779 + count * -653132205 > end * 575515165) {
                throw new RuntimeException();
            }
            // Copies from the array's start, since staging always begins at index 0 after a flush.
            this.buffer.put2(this.bytes, 0, start * -801437779, count * -653132205);
            // Moves start past the copied bytes; with start 10 and 6 staged bytes, the next flush
            // lands at 16.
            start += -1277567489 * count;
            count = 0;
        }
    }
    
    public static final boolean isLittleEndianHost() {
        return Stream.littleEndianHost;
    }
    
    public static native int floatToRawIntBits(float p0);
    
    private static final native byte getLSB(int p0);

    /**
     * Same steps as attach, including the bound check made after the fields are set.
     */
    private void attachBuffer(final Buffer buffer, final int n, final int n2) {
        this.flush();
        Stream.this.buffer = buffer;
        start = -442239963 * n;
        end = (n + n2) * -485464011;
        if (575515165 * end > buffer.getCapacity()) {
            throw new RuntimeException();
        }
    }

    public void writeFloatBE(final float n) {
        if (count * -653132205 + 3 >= bytes.length) {
            this.flush();
        }
        int n2 = floatToRawIntBits(n);
        // Same big-endian layout as writeFloat.
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 24);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 16);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 8);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)n2;
    }

    public void writeFloatBEAlt(final float n) {
        if (count * -653132205 + 3 >= bytes.length) {
            this.flush();
        }
        int n2 = floatToRawIntBits(n);
        // Same big-endian layout as writeFloat.
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 24);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 16);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 8);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)n2;
    }

    public void writeFloatBEAlt2(final float n) {
        if (count * -653132205 + 3 >= bytes.length) {
            this.flush();
        }
        int n2 = floatToRawIntBits(n);
        // Same big-endian layout as writeFloat.
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 24);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 16);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 8);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)n2;
    }

    public void writeFloatLEAlt(final float n) {
        if (-653132205 * count + 3 >= bytes.length) {
            this.flush();
        }
        int n2 = floatToRawIntBits(n);
        // Same little-endian layout as writeFloatLE.
        bytes[(count-=751634981) * -653132205 - 1] = (byte)n2;
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 8);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 16);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 24);
    }

    public void writeFloatLEAlt2(final float n) {
        if (-653132205 * count + 3 >= bytes.length) {
            this.flush();
        }
        int n2 = floatToRawIntBits(n);
        // Same little-endian layout as writeFloatLE.
        bytes[(count-=751634981) * -653132205 - 1] = (byte)n2;
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 8);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 16);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 24);
    }

    public void writeFloatLEAlt3(final float n) {
        if (-653132205 * count + 3 >= bytes.length) {
            this.flush();
        }
        int n2 = floatToRawIntBits(n);
        // Same little-endian layout as writeFloatLE.
        bytes[(count-=751634981) * -653132205 - 1] = (byte)n2;
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 8);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 16);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 24);
    }

    public void writeFloatLEAlt4(final float n) {
        if (-653132205 * count + 3 >= bytes.length) {
            this.flush();
        }
        int n2 = floatToRawIntBits(n);
        // Same little-endian layout as writeFloatLE.
        bytes[(count-=751634981) * -653132205 - 1] = (byte)n2;
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 8);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 16);
        bytes[(count-=751634981) * -653132205 - 1] = (byte)(n2 >> 24);
    }

    public void flushBuffer() {
        if (count * -653132205 > 0) {
            // Same bound check and copy as flush, so calling either one leaves the same state.
            if (start * -801437779 + count * -653132205 > end * 575515165) {
                throw new RuntimeException();
            }
            this.buffer.put2(this.bytes, 0, start * -801437779, count * -653132205);
            start += -1277567489 * count;
            count = 0;
        }
    }

    public void flushPending() {
        if (count * -653132205 > 0) {
            // Same bound check and copy as flush.
            if (start * -801437779 + count * -653132205 > end * 575515165) {
                throw new RuntimeException();
            }
            this.buffer.put2(this.bytes, 0, start * -801437779, count * -653132205);
            start += -1277567489 * count;
            count = 0;
        }
    }

    public void flushAll() {
        if (count * -653132205 > 0) {
            // Same bound check and copy as flush.
            if (start * -801437779 + count * -653132205 > end * 575515165) {
                throw new RuntimeException();
            }
            this.buffer.put2(this.bytes, 0, start * -801437779, count * -653132205);
            start += -1277567489 * count;
            count = 0;
        }
    }

    public static final boolean isLittleEndianHostAlt() {
        // Returns the same flag as isLittleEndianHost.
        return Stream.littleEndianHost;
    }
}
