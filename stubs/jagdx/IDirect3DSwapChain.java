// Stand-in for jagdx.IDirect3DSwapChain of the native Direct3D 9 binding ("jagdx" library): a
// chain of back buffer surfaces; presenting shows nothing and counts the frame.
package jagdx;

public class IDirect3DSwapChain extends IUnknown {
	static class SwapChain extends DxObject {
		long[] backBuffers;
		int presented;

		@Override
		void destroy() {
			for (long b : backBuffers)
				Release(b);
		}
	}

	static SwapChain chain(long handle) {
		DxObject o = get(handle);
		return o instanceof SwapChain ? (SwapChain) o : null;
	}

	/** Returns back buffer index with a reference added for the caller, or 0. */
	public static long GetBackBuffer(long handle, int index, int type) {
		SwapChain c = chain(handle);
		if (c == null || index < 0 || index >= c.backBuffers.length)
			return 0L;
		addRef(c.backBuffers[index]);
		return c.backBuffers[index];
	}

	public static int Present(long handle, int flags) {
		SwapChain c = chain(handle);
		if (c == null)
			return D3DERR_INVALIDCALL;
		c.presented++;
		return D3D_OK;
	}
}
