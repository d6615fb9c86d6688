// Stand-in for belrebex.memory.heap.NativeHeapBuffer, a block of the belrebex native heap: a
// region of memory allocated by NativeHeap, written from byte arrays.
package belrebex.memory.heap;

import belrebex.memory.Buffer;

public final class NativeHeapBuffer implements Buffer {
	/** The heap the block belongs to; copies into the block go through it. */
	public final NativeHeap aNativeHeap1047;
	private final long address;
	private final int size;

	NativeHeapBuffer(NativeHeap heap, long address, int size) {
		aNativeHeap1047 = heap;
		this.address = address;
		this.size = size;
	}

	/** The block's start address. */
	public long method110() {
		return address;
	}

	@Override
	public long getAddress() {
		return address;
	}

	@Override
	public int getCapacity() {
		return size;
	}

	@Override
	public int getSize() {
		return size;
	}

	@Override
	public int getLimit() {
		return size;
	}

	@Override
	public int getLength() {
		return size;
	}

	@Override
	public long getOffset() {
		return address;
	}

	/** Copies length bytes from data[srcOffset] into the block at dstOffset; out of range throws. */
	@Override
	public void put2(byte[] data, int srcOffset, int dstOffset, int length) {
		if (srcOffset < 0 || length < 0 || srcOffset + length > data.length || dstOffset < 0 || dstOffset + length > size)
			throw new RuntimeException();
		NativeHeap.UNSAFE.copyMemory(data, Unsafe_ARRAY_BYTE_BASE + srcOffset, null, address + dstOffset, length);
	}

	@Override
	public void putChecked(byte[] data, int srcOffset, int dstOffset, int length) {
		put2(data, srcOffset, dstOffset, length);
	}

	@Override
	public void putRange(byte[] data, int srcOffset, int dstOffset, int length) {
		put2(data, srcOffset, dstOffset, length);
	}

	private static final long Unsafe_ARRAY_BYTE_BASE = NativeHeap.UNSAFE.arrayBaseOffset(byte[].class);
}
