/*
 * Wraps one OpenGL buffer object. Each constructor generates a name, binds it through the
 * subclass's bindForUpdate, uploads the first bytes from a Java array or a native Buffer, and adds
 * the size to the toolkit's bufferMemory tally. The write methods rebind, then either re-specify a
 * larger store or overwrite from offset 0, keeping size and the tally in step. Each release path
 * calls the toolkit's deleteBuffer at most once, guarded by released.
 */
import belrebex.memory.Buffer;

import jaggl.OpenGL;

public abstract class GlBuffer {
	GlToolkit context;
	int target;
	int bufferId;
	int size;
	boolean streaming;
	boolean released = false;
	/**
	 * Shared one-slot scratch for glGenBuffersARB; the constructors read the new name out of it
	 * straight after the call.
	 */
	static int[] handleBuffer = new int[1];
	
	static final int ELEMENT_ARRAY_BUFFER = 34963;
	static final int ARRAY_BUFFER = 34962;

	GlBuffer(GlToolkit context, int target, byte array[], int size, boolean streaming) {
		this.context = context;
		this.target = target;
		this.size = size;
		this.streaming = streaming;
		
		// Generate buffer:
		OpenGL.glGenBuffersARB(1, handleBuffer, 0);
		this.bufferId = handleBuffer[0];

		// Bind buffer:
		this.bindForUpdate();

		// Send data (35040 = GL_STREAM_DRAW, 35044 = GL_STATIC_DRAW):
		OpenGL.glBufferDataARBub(target, this.size, array, 0, this.streaming ? 35040 : 35044);
		this.context.bufferMemory += this.size;
	}
	
	GlBuffer(GlToolkit context, int target, Buffer buffer, int size, boolean streaming) {
		this.context = context;
		this.target = target;
		this.size = size;
		this.streaming = streaming;
		
		// Generate buffer:
		OpenGL.glGenBuffersARB(1, handleBuffer, 0);
		this.bufferId = handleBuffer[0];

		// Bind buffer:
		this.bindForUpdate();

		// Send data (35040 = GL_STREAM_DRAW, 35044 = GL_STATIC_DRAW):
		OpenGL.glBufferDataARBa(target, this.size, buffer.getAddress(), this.streaming ? 35040 : 35044);
		this.context.bufferMemory += this.size;
	}

	/**
	 * The store only grows. A size above the current one re-specifies the store with glBufferData
	 * and adds the difference to bufferMemory; otherwise glBufferSubData overwrites the first size
	 * bytes and leaves the rest as it was. Example: with size 100, writing 150 bytes adds 50 to
	 * bufferMemory and sets size to 150; a later 80-byte write then replaces only bytes 0 to 79.
	 */
	void writeData(byte array[], int size) {
		// Bind buffer:
		this.bindForUpdate();

		// Send data:
		if (size > this.size) {
			OpenGL.glBufferDataARBub(target, size, array, 0, this.streaming ? 35040 : 35044);
			this.context.bufferMemory += size - this.size;
			this.size = size;
		} else {
			OpenGL.glBufferSubDataARBub(target, 0, size, array, 0);
		}
	}

	void updateData(byte array[], int size) {
		// Bind buffer:
		this.bindForUpdate();

		// Send data:
		if (size > this.size) {
			OpenGL.glBufferDataARBub(target, size, array, 0, this.streaming ? 35040 : 35044);
			this.context.bufferMemory += size - this.size;
			this.size = size;
		} else {
			OpenGL.glBufferSubDataARBub(target, 0, size, array, 0);
		}
	}

	/**
	 * Same steps as writeData; the index and vertex subclasses send all of their writes through
	 * this method.
	 */
	void writeDataStreaming(byte array[], int size) {
		// Bind buffer:
		this.bindForUpdate();

		// Send data:
		if (size > this.size) {
			OpenGL.glBufferDataARBub(target, size, array, 0, this.streaming ? 35040 : 35044);
			this.context.bufferMemory += size - this.size;
			this.size = size;
		} else {
			OpenGL.glBufferSubDataARBub(target, 0, size, array, 0);
		}
	}

	void uploadData(byte array[], int size) {
		// Bind buffer:
		this.bindForUpdate();

		// Send data:
		if (size > this.size) {
			OpenGL.glBufferDataARBub(target, size, array, 0, this.streaming ? 35040 : 35044);
			this.context.bufferMemory += size - this.size;
			this.size = size;
		} else {
			OpenGL.glBufferSubDataARBub(target, 0, size, array, 0);
		}
	}
	
	/**
	 * The released flag limits deletion to once, whichever of releaseHandle, finalize or
	 * releaseBuffer runs first; deleteBuffer receives the current size, including any growth from
	 * the write methods.
	 */
	void releaseHandle() throws Throwable {
		if (!released) {
			this.context.deleteBuffer(this.bufferId, this.size);
			released = true;
		}
		super.finalize();
	}

	@Override
	public void finalize() throws Throwable {
		if (!released) {
			this.context.deleteBuffer(this.bufferId, this.size);
			released = true;
		}
		super.finalize();
	}
	
	void releaseBuffer() throws Throwable {
		if (!released) {
			this.context.deleteBuffer(this.bufferId, this.size);
			released = true;
		}
		super.finalize();
	}
	
	

	abstract void bindForDraw();

	abstract void bindForRead();

	/**
	 * Both constructors call this before the subclass constructor body runs, so an implementation
	 * cannot depend on fields that the body assigns.
	 */
	abstract void bindForUpdate();
}
