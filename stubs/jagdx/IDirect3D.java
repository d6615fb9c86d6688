// Stand-in for jagdx.IDirect3D, the Direct3D 9 object of the native "jagdx" binding, for the
// format checks the renderer makes. The adapters here take the common formats: display and back
// buffer formats X8R8G8B8 (22) and A8R8G8B8 (21), depth formats D24S8 (75), D24X8 (77), D16 (80).
// It also makes the Direct3D object and its devices (Direct3DCreate, CreateDevice).
package jagdx;

public class IDirect3D extends IUnknown {
	static final int D3DERR_NOTAVAILABLE = -2005530518;

	static boolean colourFormat(int format) {
		return format == 21 || format == 22;
	}

	static boolean depthFormat(int format) {
		return format == 75 || format == 77 || format == 80;
	}

	/** D3D_OK when the depth format can be used with the render target format on the adapter. */
	public static int CheckDepthStencilMatch(long direct3d, int adapter, int deviceType, int adapterFormat,
			int renderTargetFormat, int depthStencilFormat) {
		if (adapter < 0 || deviceType < 1 || deviceType > 3)
			return D3DERR_INVALIDCALL;
		// Fixed format lists answer here. A real adapter is asked, and it may accept other
		// formats.
		if (!colourFormat(adapterFormat) || !colourFormat(renderTargetFormat) || !depthFormat(depthStencilFormat))
			return D3DERR_NOTAVAILABLE;
		return D3D_OK;
	}

	/** Makes the Direct3D 9 object and returns its handle. */
	public static synchronized long Direct3DCreate() {
		return register(new DxObject(), 0L);
	}

	/**
	 * Makes a device of the adapter and device type for the window of the present parameters; its
	 * handle, or 0 when the arguments cannot be used. The device comes with its swap chain 0.
	 */
	public static synchronized long CreateDevice(long direct3d, int adapter, int deviceType, int behaviorFlags,
			D3DPRESENT_PARAMETERS parameters) {
		if (get(direct3d) == null || adapter < 0 || deviceType < 1 || deviceType > 3 || parameters == null
				|| !depthFormat(parameters.AutoDepthStencilFormat))
			return 0L;
		long handle = register(new DxObject(), 0L);
		IDirect3DDevice.device(handle);
		return handle;
	}
}
