// Stand-in for jagdx.IDirect3DIndexBuffer of the native Direct3D 9 binding ("jagdx" library). The
// buffer's contents live in native memory of its own size, so Lock hands out a real address.
package jagdx;

public class IDirect3DIndexBuffer extends IUnknown {
	static class IndexBuffer extends DxObject {
		int size, usage, format, pool;
		long memory;
		boolean locked;

		@Override
		void destroy() {
			unsafe.freeMemory(memory);
			memory = 0L;
		}
	}

	static IndexBuffer buffer(long handle) {
		DxObject o = get(handle);
		return o instanceof IndexBuffer ? (IndexBuffer) o : null;
	}

	/** Returns the address of bytes [offset, offset + length) (length 0: to the end), or 0. */
	public static long Lock(long handle, int offset, int length, int flags) {
		IndexBuffer b = buffer(handle);
		if (b == null || b.locked || offset < 0 || length < 0 || offset + length > b.size)
			return 0L;
		// Flags are ignored, so D3DLOCK_DISCARD keeps the old contents here.
		b.locked = true;
		return b.memory + offset;
	}

	public static int Unlock(long handle) {
		IndexBuffer b = buffer(handle);
		if (b == null || !b.locked)
			return D3DERR_INVALIDCALL;
		b.locked = false;
		return D3D_OK;
	}

	/** Copies length bytes from the native address data into the buffer at offset. */
	public static int Upload(long handle, int offset, int length, int flags, long data) {
		IndexBuffer b = buffer(handle);
		if (b == null || b.locked || data == 0L || offset < 0 || length < 0 || offset + length > b.size)
			return D3DERR_INVALIDCALL;
		unsafe.copyMemory(data, b.memory + offset, length);
		return D3D_OK;
	}
}
