/**
 * A buffer on the device that is written through native memory: mapped (the whole buffer, from
 * an offset) or filled from a native address. Sizes and offsets are in bytes.
 */
public interface GpuBuffer {
	int getSize();

	int getCapacity();

	/** Address of the buffer from byte offset, for writing until unmapped. */
	long mapBuffer(int offset, int length);

	/**
	 * These take the same byte offset and length as mapBuffer.
	 */
	long mapBufferRange(int offset, int length);

	long mapBufferRangeAlt(int offset, int length);

	/**
	 * This ends a mapping; an address that mapBuffer gave is not to be written after it.
	 */
	void unmapBuffer();

	void unmapBufferAlt();

	void unmapBufferNow();

	/** Copies length bytes from the native address data to offset; false on failure. */
	boolean writeRange(int offset, int length, long data);

	boolean writeRangeNative(int offset, int length, long data);

	boolean writeRangeNativeAlt(int offset, int length, long data);
}
