/**
 * Holds index data in an OpenGL element-array buffer: the constructor passes the element target to
 * GlBuffer, and all three bind methods go through the toolkit's bindElementBuffer. Every id, name
 * and handle query returns the GL buffer name, while the offset, pointer and address queries
 * return 0, where StagingIndexBuffer's matching queries return a native address. All three index
 * writes call writeDataStreaming, which writes from the start of the buffer and grows it when
 * needed.
 */
public class GlIndexBuffer extends GlBuffer implements GlIndexArray {
	GlIndexBuffer(GlToolkit context, int id, byte[] ary, int size, boolean streaming) {
		super(context, 34963, ary, size, streaming);
	}

	@Override
	void bindForDraw() {
		this.context.bindElementBuffer(this);
	}

	@Override
	void bindForRead() {
		this.context.bindElementBuffer(this);
	}

	@Override
	void bindForUpdate() {
		this.context.bindElementBuffer(this);
	}

	@Override
	public int getIndexBufferId() {
		return this.bufferId;
	}

	@Override
	public int getBufferId() {
		return this.bufferId;
	}

	@Override
	public long getDataOffset() {
		return 0;
	}

	@Override
	public long getDataPointer() {
		return 0;
	}

	@Override
	public long getAddress() {
		return 0;
	}

	@Override
	public int getBufferHandle() {
		return this.bufferId;
	}

	@Override
	public int getBufferName() {
		return this.bufferId;
	}

	@Override
	public void writeIndices(int offset, byte[] data, int limit) {
		writeDataStreaming(data, limit);
	}

	@Override
	public void updateIndices(int offset, byte[] data, int limit) {
		writeDataStreaming(data, limit);
	}

	@Override
	public void replaceIndices(int offset, byte[] data, int limit) {
		writeDataStreaming(data, limit);
	}
}
