/**
 * Index data of the fixed-function GL renderer: a GL buffer object (a non-zero buffer id), or
 * native memory at the data pointer when the driver has no buffer objects.
 */
public interface GlIndexArray {
	/**
	 * Zero means no buffer object, and the data is at the data pointer.
	 */
	int getIndexBufferId();

	int getBufferId();

	int getBufferHandle();

	int getBufferName();

	long getDataOffset();

	long getDataPointer();

	long getAddress();

	/** Replaces the contents with limit bytes of data. */
	void writeIndices(int offset, byte[] data, int limit);

	void updateIndices(int offset, byte[] data, int limit);

	void replaceIndices(int offset, byte[] data, int limit);
}
