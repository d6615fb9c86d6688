/**
 * Index data kept in native memory. GL name queries return 0, and address queries return the
 * Buffer's getAddress value.
 */
public class StagingIndexBuffer extends StagingBuffer implements GlIndexArray {
	/**
	 * StagingBuffer allocates length bytes from nativeHeap and copies ary in when it is non-null.
	 */
	StagingIndexBuffer(GlToolkit context, int id, byte[] ary, int length) {
		super(context, ary, length);
	}

	@Override
	public int getIndexBufferId() {
		return 0;
	}

	@Override
	public int getBufferId() {
		return 0;
	}

	/**
	 * The address changes after any write larger than the capacity, because fillStream then
	 * allocates a new block; a value read earlier no longer points at the data.
	 */
	@Override
	public long getDataOffset() {
		return buffer.getAddress();
	}

	@Override
	public long getDataPointer() {
		return buffer.getAddress();
	}

	@Override
	public long getAddress() {
		return buffer.getAddress();
	}

	@Override
	public int getBufferHandle() {
		return 0;
	}

	@Override
	public int getBufferName() {
		return 0;
	}

	/**
	 * Copies limit bytes to the start of the native block, reallocating first when the block is
	 * too small.
	 */
	@Override
	public void writeIndices(int offset, byte[] data, int limit) {
		this.fillStream(data, limit);
	}

	@Override
	public void updateIndices(int offset, byte[] data, int limit) {
		this.fillStream(data, limit);
	}

	@Override
	public void replaceIndices(int offset, byte[] data, int limit) {
		this.fillStream(data, limit);
	}
}
