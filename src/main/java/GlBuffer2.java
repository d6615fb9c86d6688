/*
 * Backs a GPU buffer either with an OpenGL buffer object or, when the toolkit lacks buffer-object
 * support, with a native heap block. ensureBuffer decides which mode is used the first time it is
 * needed. The capacity methods size the backing, writeRange and mapBuffer fill it, and the release
 * methods hand a GL name back to the toolkit. Callers size the buffer before writing, so that the
 * heap path has a block to copy into, and they unmap after mapping.
 */
import belrebex.memory.heap.NativeHeapBuffer;

import jaggl.OpenGL;

public abstract class GlBuffer2 implements GpuBuffer {
	GlBuffer2(GlToolkit renderer, int i, boolean isDynamic) {
		context = renderer;
		target = i;
		dynamic = isDynamic;
	}

	@Override
	public int getSize() {
		return size;
	}

	@Override
	public int getCapacity() {
		return (size);
	}

	@Override
	public void unmapBuffer() {
		// Only the target is named here, so this unmaps whatever buffer the preceding mapBuffer
		// bound there. Binding another buffer to the same target in between would unmap that
		// buffer instead.
		OpenGL.glUnmapBufferARB(target);
	}

	@Override
	public void unmapBufferAlt() {
		OpenGL.glUnmapBufferARB(target);
	}

	@Override
	public void unmapBufferNow() {
		OpenGL.glUnmapBufferARB(target);
	}

	@Override
	public long mapBuffer(int i, int length) {
		OpenGL.glBindBufferARB(target, bufferName);
		// Maps the whole buffer rather than just length bytes, then offsets the returned address
		// by i; a mapped base B with i = 64 yields B + 64.
		return OpenGL.glMapBufferARB(target, 35001) + i;
	}

	@Override
	public long mapBufferRange(int i, int length) {
		OpenGL.glBindBufferARB(target, bufferName);
		return OpenGL.glMapBufferARB(target, 35001) + i;
	}

	@Override
	public long mapBufferRangeAlt(int i, int length) {
		OpenGL.glBindBufferARB(target, bufferName);
		return OpenGL.glMapBufferARB(target, 35001) + i;
	}

	@Override
	public boolean writeRange(int i, int length, long l) {
		// Creating the backing first leaves bufferName at 0 or above, so the branch picks either a
		// GL upload or a heap copy. The heap copy needs nativeBuffer from an earlier capacity
		// call, and it copies length bytes from address l to base + i.
		ensureBuffer();
		if (bufferName > 0) {
			OpenGL.glBindBufferARB(target, bufferName);
			OpenGL.glBufferSubDataARBa(target, i, length, l);
		} else
			nativeBuffer.aNativeHeap1047.copy(nativeBuffer.method110() + i, l, length);
		return true;
	}

	@Override
	public boolean writeRangeNative(int i, int length, long l) {
		ensureBuffer();
		if (bufferName > 0) {
			OpenGL.glBindBufferARB(target, bufferName);
			OpenGL.glBufferSubDataARBa(target, i, length, l);
		} else
			nativeBuffer.aNativeHeap1047.copy(nativeBuffer.method110() + i, l, length);
		return true;
	}

	@Override
	public boolean writeRangeNativeAlt(int i, int length, long l) {
		ensureBuffer();
		if (bufferName > 0) {
			OpenGL.glBindBufferARB(target, bufferName);
			OpenGL.glBufferSubDataARBa(target, i, length, l);
		} else
			nativeBuffer.aNativeHeap1047.copy(nativeBuffer.method110() + i, l, length);
		return true;
	}

	long getNativeAddress() {
		return bufferName == 0 ? nativeBuffer.method110() : 0L;
	}

	void bindBufferIfSupported() {
		if (context.bufferObjectsSupported)
			OpenGL.glBindBufferARB(target, bufferName);
	}

	void ensureCapacity(int i) {
		// Only growth reallocates. With capacity 1024, a request of 512 just sets size to 512,
		// while a request of 2048 reallocates and adds 1024 to the toolkit's bufferMemory.
		if (i > capacity) {
			ensureBuffer();
			if (bufferName > 0) {
				OpenGL.glBindBufferARB(target, bufferName);
				// Passing null data requests fresh storage without copying contents in, and the
				// dynamic flag picks which of two usage hints is passed.
				OpenGL.glBufferDataARBub(target, i, null, 0, dynamic ? 35040 : 35044);
				context.bufferMemory += i - capacity;
			} else
				nativeBuffer = context.allocateHeapBuffer(i, false);
			capacity = i;
		}
		size = i;
	}

	void ensureBuffer() {
		// Any value other than -1 means the mode is already settled, so a name is generated at
		// most once until a release resets it.
		if (bufferName >= 0)
			return;
		if (context.bufferObjectsSupported) {
			OpenGL.glGenBuffersARB(1, generatedNames, 0);
			bufferName = generatedNames[0];
			OpenGL.glBindBufferARB(target, bufferName);
		} else
			bufferName = 0;
	}

	int capacity;
	static final int ARRAY_BUFFER_TARGET = 34962;
	GlToolkit context;
	static final int ELEMENT_ARRAY_BUFFER_TARGET = 34963;
	int target;
	/**
	 * -1 means no backing yet, 0 means the heap fallback, and a positive value is a GL buffer
	 * name.
	 */
	int bufferName = -1;
	int size;
	boolean dynamic;
	NativeHeapBuffer nativeBuffer;
	/**
	 * Shared scratch slot for glGenBuffersARB; ensureBuffer copies its value into bufferName right
	 * after the call.
	 */
	static int[] generatedNames = new int[1];

	void releaseBuffer() {
		// Only a GL name is handed to the toolkit, and a heap-fallback buffer is left as it is.
		// Resetting bufferName to -1 and capacity to 0 makes the next capacity call generate a
		// fresh name and allocate again.
		if (bufferName > 0) {
			context.deleteBuffer(bufferName, size);
			bufferName = -1;
			capacity = 0;
		}
	}

	void releaseBufferDeferred() {
		if (bufferName > 0) {
			context.deleteBuffer(bufferName, size);
			bufferName = -1;
			capacity = 0;
		}
	}

	void releaseBufferNow() {
		if (bufferName > 0) {
			context.deleteBuffer(bufferName, size);
			bufferName = -1;
			capacity = 0;
		}
	}

	@Override
	public void finalize() throws Throwable {
		// Returns a still-held GL name to the toolkit when the object is collected.
		releaseBufferNow();
		super.finalize();
	}

	void freeBuffer() {
		if (bufferName > 0) {
			context.deleteBuffer(bufferName, size);
			bufferName = -1;
			capacity = 0;
		}
	}

	void bindBufferSafe() {
		if (context.bufferObjectsSupported)
			OpenGL.glBindBufferARB(target, bufferName);
	}

	void growCapacity(int i) {
		if (i > capacity) {
			ensureBuffer();
			if (bufferName > 0) {
				OpenGL.glBindBufferARB(target, bufferName);
				OpenGL.glBufferDataARBub(target, i, null, 0, dynamic ? 35040 : 35044);
				context.bufferMemory += i - capacity;
			} else
				nativeBuffer = context.allocateHeapBuffer(i, false);
			capacity = i;
		}
		size = i;
	}

	void reserveCapacity(int i) {
		if (i > capacity) {
			ensureBuffer();
			if (bufferName > 0) {
				OpenGL.glBindBufferARB(target, bufferName);
				OpenGL.glBufferDataARBub(target, i, null, 0, dynamic ? 35040 : 35044);
				context.bufferMemory += i - capacity;
			} else
				nativeBuffer = context.allocateHeapBuffer(i, false);
			capacity = i;
		}
		size = i;
	}

	void ensureNativeBuffer() {
		if (bufferName >= 0)
			return;
		if (context.bufferObjectsSupported) {
			OpenGL.glGenBuffersARB(1, generatedNames, 0);
			bufferName = generatedNames[0];
			OpenGL.glBindBufferARB(target, bufferName);
		} else
			bufferName = 0;
	}

	long getNativeAddressA() {
		return bufferName == 0 ? nativeBuffer.method110() : 0L;
	}

	long getNativeAddressB() {
		return bufferName == 0 ? nativeBuffer.method110() : 0L;
	}

	void allocateCapacity(int i) {
		if (i > capacity) {
			ensureBuffer();
			if (bufferName > 0) {
				OpenGL.glBindBufferARB(target, bufferName);
				OpenGL.glBufferDataARBub(target, i, null, 0, dynamic ? 35040 : 35044);
				context.bufferMemory += i - capacity;
			} else
				nativeBuffer = context.allocateHeapBuffer(i, false);
			capacity = i;
		}
		size = i;
	}

	void rebindBufferIfSupported() {
		if (context.bufferObjectsSupported)
			OpenGL.glBindBufferARB(target, bufferName);
	}

	void disposeBuffer() throws Throwable {
		releaseBufferNow();
		super.finalize();
	}

	void setCapacityChecked(int i) {
		if (i > capacity) {
			ensureBuffer();
			if (bufferName > 0) {
				OpenGL.glBindBufferARB(target, bufferName);
				OpenGL.glBufferDataARBub(target, i, null, 0, dynamic ? 35040 : 35044);
				context.bufferMemory += i - capacity;
			} else
				nativeBuffer = context.allocateHeapBuffer(i, false);
			capacity = i;
		}
		size = i;
	}

	void disposeBufferAlt() throws Throwable {
		releaseBufferNow();
		super.finalize();
	}
}
