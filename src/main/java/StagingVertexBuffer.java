/*
 * Holds vertex data in native memory. The GL name queries return 0, offset and pointer return the
 * block's address, and the stored id also serves as the stride and the size id.
 */
import belrebex.memory.Buffer;

public class StagingVertexBuffer extends StagingBuffer implements GlVertexArray {
	int id;

	StagingVertexBuffer(GlToolkit context, int id, byte[] ary, int length) {
		super(context, ary, length);
		this.id = id;
	}

	/**
	 * Wraps the given Buffer as it is, so later fillStream calls write into that memory unless it
	 * is too small and a new block replaces it.
	 */
	StagingVertexBuffer(GlToolkit context, int id, Buffer buf) {
		super(context, buf);
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public int getBufferId() {
		return 0;
	}

	@Override
	public int getName() {
		return 0;
	}

	@Override
	public long getOffset() {
		return buffer.getAddress();
	}

	@Override
	public int getStride() {
		return id;
	}

	@Override
	public int getHandle() {
		return 0;
	}

	@Override
	public int getSizeId() {
		return id;
	}

	@Override
	public long getPointer() {
		return buffer.getAddress();
	}

	/**
	 * Writes the data through fillStream before storing the new id.
	 */
	@Override
	public void replaceData(int id, byte[] data, int length) {
		this.fillStream(data, length);
		this.id = id;
	}

	@Override
	public void replaceDataAlt(int id, byte[] data, int length) {
		this.fillStream(data, length);
		this.id = id;
	}
}
