// Stand-in for belrebex.memory.heap.NativeHeap, the native memory heap of the belrebex library.
// This version keeps every block in a Java byte array; an address is a block's base number plus
// the offset into it, and copy resolves both addresses to their blocks.
package belrebex.memory.heap;

import java.util.Map;
import java.util.TreeMap;

public final class NativeHeap {
	/** Blocks start on multiples of this, so an address maps back to one block. */
	private static final long BLOCK_SPACING = 1L << 32;
	private static long nextBase = BLOCK_SPACING;
	private static final TreeMap<Long, byte[]> blocks = new TreeMap<Long, byte[]>();

	/** Allocates a block of size bytes; clear is kept for the native signature (Java arrays start zeroed). */
	public NativeHeapBuffer allocate(int size, boolean clear) {
		if (size < 0)
			throw new IllegalArgumentException("size " + size);
		long base;
		synchronized (blocks) {
			base = nextBase;
			nextBase += BLOCK_SPACING;
			blocks.put(base, new byte[size]);
		}
		return new NativeHeapBuffer(this, base);
	}

	/** Copies length bytes from the address source to the address destination. */
	public void copy(long destination, long source, int length) {
		if (length < 0)
			throw new IllegalArgumentException("length " + length);
		synchronized (blocks) {
			Map.Entry<Long, byte[]> to = block(destination, length);
			Map.Entry<Long, byte[]> from = block(source, length);
			System.arraycopy(from.getValue(), (int) (source - from.getKey()), to.getValue(), (int) (destination - to.getKey()), length);
		}
	}

	private static Map.Entry<Long, byte[]> block(long address, int length) {
		Map.Entry<Long, byte[]> entry = blocks.floorEntry(address);
		if (entry == null || address - entry.getKey() + length > entry.getValue().length)
			throw new IndexOutOfBoundsException("address " + address + " length " + length);
		return entry;
	}
}
