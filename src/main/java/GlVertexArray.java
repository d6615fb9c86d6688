/**
 * Vertex data of the fixed-function GL renderer: a GL buffer object, or native memory when the
 * driver has no buffer objects. The pointer is what gl*Pointer takes (an offset into the bound
 * buffer, or a client address); the stride is the one given with the last data.
 */
public interface GlVertexArray {
	/**
	 * Each getter returns a stored value; none of them binds the buffer or touches GL state.
	 */
	int getId();

	int getBufferId();

	int getName();

	int getHandle();

	long getOffset();

	long getPointer();

	int getStride();

	int getSizeId();

	/** Replaces the contents with length bytes of data, vertices of stride bytes each. */
	void replaceData(int stride, byte[] data, int length);

	/**
	 * Takes the same arguments as replaceData: length bytes of data, stride bytes a vertex.
	 */
	void replaceDataAlt(int stride, byte[] data, int length);
}
