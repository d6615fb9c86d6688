// Stand-in for belrebex.memory.heap.NativeHeapBuffer, a block of the belrebex native heap.
// This version is a block of NativeHeap, which keeps the bytes in Java memory.
package belrebex.memory.heap;

public final class NativeHeapBuffer {
	/** The heap the block belongs to; copies into the block go through it. */
	public final NativeHeap aNativeHeap1047;
	private final long address;

	NativeHeapBuffer(NativeHeap heap, long address) {
		aNativeHeap1047 = heap;
		this.address = address;
	}

	/** The block's start address. */
	public long method110() {
		return address;
	}
}
