/*
 * Holds vertex data in an OpenGL array buffer, bound for draw, read and update alike through the
 * toolkit's bindArrayBuffer. The stored int id is returned as the id, the stride and the size id.
 * Each replace call overwrites the data from offset 0 through writeDataStreaming and then stores
 * the new id.
 */
import belrebex.memory.Buffer;

public class GlVertexBuffer extends GlBuffer implements GlVertexArray {
	/**
	 * Assigned only after the GlBuffer constructor has bound and uploaded, so it is still 0 when
	 * bindForUpdate first runs.
	 */
	int id;

	GlVertexBuffer(GlToolkit context, int id, Buffer buffer, int size, boolean streaming) {
		super(context, 34962, buffer, size, streaming);
		this.id = id;
	}

	GlVertexBuffer(GlToolkit context, int id, byte[] ary, int size, boolean streaming) {
		super(context, 34962, ary, size, streaming);
		this.id = id;
	}

	@Override
	void bindForDraw() {
		this.context.bindArrayBuffer(this);
	}

	@Override
	void bindForRead() {
		this.context.bindArrayBuffer(this);
	}

	@Override
	void bindForUpdate() {
		this.context.bindArrayBuffer(this);
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public long getOffset() {
		return 0;
	}

	@Override
	public int getBufferId() {
		return bufferId;
	}

	@Override
	public long getPointer() {
		return 0;
	}

	@Override
	public int getStride() {
		return id;
	}

	@Override
	public int getSizeId() {
		return id;
	}

	@Override
	public int getName() {
		return bufferId;
	}

	@Override
	public int getHandle() {
		return bufferId;
	}

	@Override
	public void replaceData(int id, byte[] data, int length) {
		writeDataStreaming(data, length);
		this.id = id;
	}

	@Override
	public void replaceDataAlt(int id, byte[] data, int length) {
		writeDataStreaming(data, length);
		this.id = id;
	}

}
