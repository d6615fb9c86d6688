// Stand-in for belrebex.memory.heap.NativeHeap, the native memory heap of the belrebex library.
// Blocks are allocated outside the Java heap through sun.misc.Unsafe, so their addresses are real
// ones that the OpenGL and Direct3D stand-ins can read from, as the native binding does.
package belrebex.memory.heap;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class NativeHeap {
	static final Unsafe UNSAFE;

	static {
		try {
			Field field = Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			UNSAFE = (Unsafe) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** Allocates a block of size bytes, zeroed when clear is set. */
	public NativeHeapBuffer allocate(int size, boolean clear) {
		if (size < 0)
			throw new IllegalArgumentException("size " + size);
		long address = UNSAFE.allocateMemory(Math.max(size, 1));
		if (clear)
			UNSAFE.setMemory(address, size, (byte) 0);
		return new NativeHeapBuffer(this, address, size);
	}

	/** Copies length bytes from the address source to the address destination. */
	public void copy(long destination, long source, int length) {
		if (length < 0)
			throw new IllegalArgumentException("length " + length);
		UNSAFE.copyMemory(source, destination, length);
	}
}
