/*
 * Keeps vertex or index bytes in native memory taken from the toolkit's nativeHeap, not in a GL
 * buffer object; the subclasses return the block's address.
 */
import belrebex.memory.Buffer;

public class StagingBuffer {
	GlToolkit context;
	Buffer buffer;

	StagingBuffer(GlToolkit context, byte[] data, int length) {
		this.context = context;

		// With null data the block is allocated but left unfilled.
		this.buffer = context.nativeHeap.allocate(length, false);
		if (data != null) {
			this.buffer.put2(data, 0, 0, length);
		}
	}

	StagingBuffer(GlToolkit context, Buffer buffer) {
		this.context = context;

		this.buffer = buffer;
	}

	/**
	 * Reallocates only when buffer is null or its capacity is below size, so capacity never
	 * shrinks, and the bytes always land at offset 0. Example: capacity 64 and size 100 allocate a
	 * new 100-byte block.
	 */
	void fill(byte data[], int size) {
		if (this.buffer == null || this.buffer.getCapacity() < size) {
			this.buffer = this.context.nativeHeap.allocate(size, false);
		}

		this.buffer.put2(data, 0, 0, size);
	}

	/**
	 * Same steps as fill.
	 */
	void fillStream(byte data[], int size) {
		if (this.buffer == null || this.buffer.getCapacity() < size) {
			this.buffer = this.context.nativeHeap.allocate(size, false);
		}

		this.buffer.put2(data, 0, 0, size);
	}

	void fillAlt(byte data[], int size) {
		if (this.buffer == null || this.buffer.getCapacity() < size) {
			this.buffer = this.context.nativeHeap.allocate(size, false);
		}

		this.buffer.put2(data, 0, 0, size);
	}
}
