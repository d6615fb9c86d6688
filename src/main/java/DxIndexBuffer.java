/*
 * Manages one native Direct3D index buffer through the jagdx bindings, held as a long handle where
 * 0 means none. The constructor registers the object with its D3DToolkit, and a reserve call then
 * sizes and creates the native buffer, which only grows. Lock, unlock and upload act on that
 * handle, passing flag 8192 for dynamic buffers and 0 otherwise. Release comes in two forms: an
 * immediate release that also unregisters from the device, or handing the handle to the device's
 * release queue.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DIndexBuffer;
import jagdx.IUnknown;

public class DxIndexBuffer implements IndexBuffer {
	D3DToolkit device;
	int requestedSize;
	/**
	 * Size of the native buffer actually held; the grow-only check compares requests against it.
	 */
	int allocatedSize;
	boolean dynamic;
	long indexBuffer = 0L;
	TextureTarget usage;

	@Override
	public boolean uploadIndices
		(int offset, int length, long data) {
		// The result is whatever D3DErrorCheck.isNonNegative reports for the native upload's
		// return code.
		return (D3DErrorCheck.isNonNegative
			(IDirect3DIndexBuffer.Upload(indexBuffer, offset, length,
						     dynamic ? 8192 : 0, data)));
	}

	@Override
	public void dispose() {
		if (indexBuffer != 0L) {
			IUnknown.Release(indexBuffer);
			indexBuffer = 0L;
		}
		allocatedSize = 0;
		requestedSize = 0;
		device.removeResource(this);
	}

	DxIndexBuffer
		(D3DToolkit renderer, TextureTarget format,
		 boolean isDynamic) {
		device = renderer;
		usage = format;
		dynamic = isDynamic;
		// This registration is undone by dispose, releaseResources, destroy and free, but not by
		// the queued release methods.
		device.addResource(this);
	}

	@Override
	public void reserveIndices(int count) {
		// The size is stored before the check, so getIndexCount reflects even a request that
		// causes no reallocation.
		requestedSize = usage.flagValue * 881930587 * count;
		// the native buffer only grows; a smaller request reuses it
		if (requestedSize > allocatedSize) {
			// The old handle is released before the new one is created, so nothing from it is
			// copied into the replacement.
			if (indexBuffer != 0L)
				IUnknown.Release(indexBuffer);
			int usageFlags = 8;
			int pool;
			// Dynamic buffers use pool 0 and usage 8 | 512, while others use pool 1 and usage 8.
			// The format argument is 101 for STATIC_USAGE and 102 for any other usage.
			if (dynamic) {
				pool = 0;
				usageFlags |= 512;
			} else
				pool = 1;
			indexBuffer = IDirect3DDevice.CreateIndexBuffer
					  (device.devicePointer, requestedSize, usageFlags,
					   usage == TextureTarget.STATIC_USAGE ? 101 : 102,
					   pool);
			allocatedSize = requestedSize;
		}
	}

	@Override
	public long lockIndices(int offset, int length) {
		// Returns the native pointer for the range; pair each lock with one of the unlock methods.
		return IDirect3DIndexBuffer.Lock
			   (indexBuffer, offset, length, dynamic ? 8192 : 0);
	}

	@Override
	public void unlockIndices() {
		IDirect3DIndexBuffer.Unlock(indexBuffer);
	}

	@Override
	public boolean uploadIndicesRange
		(int offset, int length, long data) {
		return (D3DErrorCheck.isNonNegative
			(IDirect3DIndexBuffer.Upload(indexBuffer, offset, length,
						     dynamic ? 8192 : 0, data)));
	}

	@Override
	public void reserveIndicesChecked(int count) {
		// Performs the same grow-only reallocation as reserveIndices; growIndices,
		// ensureIndexCapacity and prepareIndices repeat it as well.
		requestedSize = usage.flagValue * 881930587 * count;
		if (requestedSize > allocatedSize) {
			if (indexBuffer != 0L)
				IUnknown.Release(indexBuffer);
			int usageFlags = 8;
			int pool;
			if (dynamic) {
				pool = 0;
				usageFlags |= 512;
			} else
				pool = 1;
			indexBuffer = IDirect3DDevice.CreateIndexBuffer
					  (device.devicePointer, requestedSize, usageFlags,
					   usage == TextureTarget.STATIC_USAGE ? 101 : 102,
					   pool);
			allocatedSize = requestedSize;
		}
	}

	/**
	 * This is the queued variant: the handle goes to the device's release queue, and the object
	 * stays registered with the device.
	 */
	void releaseNativeBuffer() {
		if (indexBuffer != 0L) {
			device.queueRelease(indexBuffer);
			indexBuffer = 0L;
		}
		// With allocatedSize at 0, the next reserve for a positive size creates a fresh native
		// buffer.
		allocatedSize = 0;
		requestedSize = 0;
	}

	@Override
	public TextureTarget getUsage() {
		return usage;
	}

	@Override
	public void releaseResources() {
		if (indexBuffer != 0L) {
			IUnknown.Release(indexBuffer);
			indexBuffer = 0L;
		}
		allocatedSize = 0;
		requestedSize = 0;
		device.removeResource(this);
	}

	@Override
	public TextureTarget getUsageMode() {
		return usage;
	}

	@Override
	public void destroy() {
		if (indexBuffer != 0L) {
			IUnknown.Release(indexBuffer);
			indexBuffer = 0L;
		}
		allocatedSize = 0;
		requestedSize = 0;
		device.removeResource(this);
	}

	void releaseNativeBufferSafe() {
		releaseNativeBuffer();
	}

	@Override
	public void finalize() {
		// Finalization takes the queued path instead of calling IUnknown.Release directly.
		releaseNativeBuffer();
	}

	@Override
	public int getIndexCount() {
		// Reports requestedSize, so after a shrinking request it is smaller than the native
		// buffer's real size.
		return requestedSize;
	}

	void releaseNativeBufferAlt() {
		releaseNativeBuffer();
	}

	@Override
	public boolean uploadIndicesSlice
		(int offset, int length, long data) {
		return (D3DErrorCheck.isNonNegative
			(IDirect3DIndexBuffer.Upload(indexBuffer, offset, length,
						     dynamic ? 8192 : 0, data)));
	}

	@Override
	public long lockIndicesRange(int offset, int length) {
		return IDirect3DIndexBuffer.Lock
			   (indexBuffer, offset, length, dynamic ? 8192 : 0);
	}

	@Override
	public int getIndexCapacity() {
		return requestedSize;
	}

	@Override
	public void free() {
		if (indexBuffer != 0L) {
			IUnknown.Release(indexBuffer);
			indexBuffer = 0L;
		}
		allocatedSize = 0;
		requestedSize = 0;
		device.removeResource(this);
	}

	@Override
	public TextureTarget getUsageType() {
		return usage;
	}

	/**
	 * Identical to releaseNativeBuffer: the release is queued and the registration is kept.
	 */
	void freeNativeBuffer() {
		if (indexBuffer != 0L) {
			device.queueRelease(indexBuffer);
			indexBuffer = 0L;
		}
		allocatedSize = 0;
		requestedSize = 0;
	}

	@Override
	public void growIndices(int count) {
		requestedSize = usage.flagValue * 881930587 * count;
		if (requestedSize > allocatedSize) {
			if (indexBuffer != 0L)
				IUnknown.Release(indexBuffer);
			int usageFlags = 8;
			int pool;
			if (dynamic) {
				pool = 0;
				usageFlags |= 512;
			} else
				pool = 1;
			indexBuffer = IDirect3DDevice.CreateIndexBuffer
					  (device.devicePointer, requestedSize, usageFlags,
					   usage == TextureTarget.STATIC_USAGE ? 101 : 102,
					   pool);
			allocatedSize = requestedSize;
		}
	}

	@Override
	public void ensureIndexCapacity(int count) {
		requestedSize = usage.flagValue * 881930587 * count;
		if (requestedSize > allocatedSize) {
			if (indexBuffer != 0L)
				IUnknown.Release(indexBuffer);
			int usageFlags = 8;
			int pool;
			if (dynamic) {
				pool = 0;
				usageFlags |= 512;
			} else
				pool = 1;
			indexBuffer = IDirect3DDevice.CreateIndexBuffer
					  (device.devicePointer, requestedSize, usageFlags,
					   usage == TextureTarget.STATIC_USAGE ? 101 : 102,
					   pool);
			allocatedSize = requestedSize;
		}
	}

	@Override
	public void prepareIndices(int count) {
		requestedSize = usage.flagValue * 881930587 * count;
		if (requestedSize > allocatedSize) {
			if (indexBuffer != 0L)
				IUnknown.Release(indexBuffer);
			int usageFlags = 8;
			int pool;
			if (dynamic) {
				pool = 0;
				usageFlags |= 512;
			} else
				pool = 1;
			indexBuffer = IDirect3DDevice.CreateIndexBuffer
					  (device.devicePointer, requestedSize, usageFlags,
					   usage == TextureTarget.STATIC_USAGE ? 101 : 102,
					   pool);
			allocatedSize = requestedSize;
		}
	}

	@Override
	public void unlockIndicesAlt() {
		// All three unlock methods end a lock in the same way.
		IDirect3DIndexBuffer.Unlock(indexBuffer);
	}

	@Override
	public void unlockIndicesRaw() {
		IDirect3DIndexBuffer.Unlock(indexBuffer);
	}

	void freeNativeBufferAlt() {
		if (indexBuffer != 0L) {
			device.queueRelease(indexBuffer);
			indexBuffer = 0L;
		}
		allocatedSize = 0;
		requestedSize = 0;
	}

	@Override
	public long lockIndicesSlice(int offset, int length) {
		// Performs the same lock as lockIndices, including the 8192 flag used only for dynamic
		// buffers.
		return IDirect3DIndexBuffer.Lock
			   (indexBuffer, offset, length, dynamic ? 8192 : 0);
	}
}
