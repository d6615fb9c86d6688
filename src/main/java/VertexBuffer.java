/**
 * A buffer of vertex data on the device: size bytes of vertices of stride bytes each. The short
 * names used by the batch renderers stand for the device buffer's own methods.
 */
public interface VertexBuffer extends GpuBuffer {
	/** Makes room for size bytes of vertices of stride bytes; the buffer only grows. */
	boolean setIndexedCapacityA(int size, int stride);

	boolean setIndexedCapacityB(int size, int stride);

	boolean setIndexedCapacityC(int size, int stride);

	/** Frees the device buffer. */
	void releaseBuffer();

	void releaseBufferNow();

	void releaseBufferDeferred();

	void freeBuffer();

	/**
	 * The short forms route only to the A variant and releaseBuffer; the B and C variants and the
	 * other releases are never reached through them.
	 */
	default boolean allocate(int size, int stride) {
		return setIndexedCapacityA(size, stride);
	}

	default long mapRange(int offset, int length) {
		return mapBuffer(offset, length);
	}

	default void unmap() {
		unmapBuffer();
	}

	default boolean upload(int offset, int length, long data) {
		return writeRange(offset, length, data);
	}

	default void release() {
		releaseBuffer();
	}
}
