/**
 * A buffer of vertex indices on the device. Sizes and offsets are in bytes except where named
 * counts; the format gives the bytes per index (flagValue). The short names used by the batch
 * renderers stand for the device buffer's own methods.
 */
public interface IndexBuffer {
	/** Makes room for count indices; the buffer only grows. */
	void reserveIndices(int count);

	void reserveIndicesChecked(int count);

	void growIndices(int count);

	void ensureIndexCapacity(int count);

	void prepareIndices(int count);

	/** Address of bytes [offset, offset + length) for writing, until unlock. */
	long lockIndices(int offset, int length);

	long lockIndicesRange(int offset, int length);

	long lockIndicesSlice(int offset, int length);

	void unlockIndices();

	void unlockIndicesAlt();

	void unlockIndicesRaw();

	/** Copies length bytes from the native address data to offset; false on failure. */
	boolean uploadIndices(int offset, int length, long data);

	boolean uploadIndicesRange(int offset, int length, long data);

	boolean uploadIndicesSlice(int offset, int length, long data);

	TextureTarget getUsage();

	TextureTarget getUsageMode();

	TextureTarget getUsageType();

	int getIndexCount();

	int getIndexCapacity();

	/** Frees the device buffer now. */
	void dispose();

	void destroy();

	void free();

	void releaseResources();

	/**
	 * allocate and configure only reserve, so neither of them ever shrinks the buffer.
	 */
	default void allocate(int count) {
		reserveIndices(count);
	}

	default void configure(int count) {
		reserveIndices(count);
	}

	/**
	 * Returns uploadIndices' result unchanged; false means the copy failed.
	 */
	default boolean upload(int offset, int length, long data) {
		return uploadIndices(offset, length, data);
	}

	/**
	 * The format is whatever getUsage reports.
	 */
	default TextureTarget getFormat() {
		return getUsage();
	}

	/**
	 * Frees the device buffer at once through dispose; do not use it afterwards.
	 */
	default void release() {
		dispose();
	}
}
