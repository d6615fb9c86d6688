/*
 * Wraps a Direct3D swap chain that draws into an AWT canvas and uses it as a render surface,
 * holding native handles for the swap chain, its back buffer and a depth-stencil surface.
 * recreateBuffers releases any held handles and then takes one of two paths. If
 * useExistingSwapChain is set, it borrows the device's swap chain 0 and the device's depth
 * surface. Otherwise it creates an additional swap chain sized to width and height, plus a
 * depth-stencil surface to match it. It then registers the surface with the device and rebinds it
 * if it was bound. The setSize methods store the new size, reset the device only in the borrowed
 * case, and rebuild. The release methods zero each handle and remove the surface from the device's
 * list.
 */
import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSwapChain;
import jagdx.IUnknown;

import java.awt.Canvas;

public class D3DSwapChainSurface extends D3DRenderSurface implements DeviceResource {
	/**
	 * Native swap chain pointer; 0 means none is held, which is what every release method checks
	 * before calling Release.
	 */
	long swapChain;
	D3DToolkit device;
	/**
	 * Rebuilt from scratch on each recreateBuffers call and kept so later code can read the chosen
	 * formats.
	 */
	D3DPRESENT_PARAMETERS presentParameters;
	long depthStencil;
	long backBuffer;
	Canvas canvas;
	int height;
	/**
	 * Remembers whether this surface is the active target, so a rebuild can rebind the fresh back
	 * buffer and depth surface.
	 */
	boolean bound = false;
	/**
	 * When true, the device's own swap chain 0 and its depth surface are reused, and resizing goes
	 * through a device reset rather than through creating a new chain.
	 */
	boolean useExistingSwapChain = false;
	int width;

	@Override
	public int getWidth() {
		return this.width;
	}

	/**
	 * Any handles from a previous build are released first, so calling this repeatedly never leaks
	 * the old chain or surfaces.
	 */
	@Override
	public void recreateBuffers() {
		this.releaseResources();
		this.presentParameters = new D3DPRESENT_PARAMETERS(this.canvas);
		this.presentParameters.Windowed = true;
		this.presentParameters.BackBufferCount = 1;
		// The back buffer takes the stored size, e.g. 800 by 600 after setSize(800, 600), in both
		// the borrowed and the created case.
		this.presentParameters.BackBufferWidth = this.width;
		this.presentParameters.BackBufferHeight = this.height;
		if (this.useExistingSwapChain) {
			// Borrowed case: the device's first swap chain supplies back buffer 0, and the depth
			// surface is whatever the device currently has set.
			this.swapChain = IDirect3DDevice.GetSwapChain(this.device.devicePointer, 0);
			this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
			this.depthStencil = IDirect3DDevice.GetDepthStencilSurface(this.device.devicePointer);
		} else {
			// Formats must be filled in before the swap chain can be created. On failure nothing
			// has been acquired yet and releaseResources has already deregistered the surface, so
			// the exception leaves it empty and off the device's list.
			if (!D3DToolkit.configurePresentParameters(this.device.adapter,
					this.device.deviceType, this.device.direct3d, this.device.displayFormat, this.presentParameters)) {
				throw new RuntimeException();
			} else {
				// Read only after configurePresentParameters has chosen it, so the separate depth
				// surface uses the same format.
				int depthFormat = this.presentParameters.AutoDepthStencilFormat;
				this.swapChain = IDirect3DDevice.CreateAdditionalSwapChain(this.device.devicePointer, this.presentParameters);
				this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
				// The depth surface copies the back buffer's size and multisample type and
				// quality, because Direct3D requires the depth buffer to match the render target's
				// multisampling.
				this.depthStencil = IDirect3DDevice.CreateDepthStencilSurface(this.device.devicePointer,
						this.width, this.height, depthFormat, this.presentParameters.MultiSampleType,
						this.presentParameters.MultiSampleQuality, false);
			}
		}
		// releaseResources took the surface off the device's list; later resets must still reach it.
		this.device.addResource(this);
		// The device would still point at the released surfaces, so a bound surface must reattach
		// its new ones.
		if (this.bound) {
			this.bindTarget();
		}

	}

	/**
	 * Releases all native handles and then runs the superclass finalizer directly.
	 */
	void disposeResources() throws Throwable {
		this.releaseNativeHandles();
		super.finalize();
	}

	/**
	 * x and y are not used; the whole swap chain is presented with flags 0, and the raw Direct3D
	 * result code is returned.
	 */
	@Override
	public int present(int x, int y) {
		return IDirect3DSwapChain.Present(this.swapChain, 0);
	}

	@Override
	public boolean bindTarget() {
		// Set before the calls, so even a failed bind counts as bound and the next rebuild tries
		// to bind again.
		this.bound = true;
		// A negative result code is a failure. The method stops at the first failure, so the
		// render target may be set while the depth surface is not.
		if (D3DErrorCheck.isNegative(IDirect3DDevice.SetRenderTarget(this.device.devicePointer, 0, this.backBuffer))) {
			return false;
		} else if (D3DErrorCheck.isNegative(IDirect3DDevice.SetDepthStencilSurface(this.device.devicePointer, this.depthStencil))) {
			return false;
		} else {
			// The superclass bind runs only after both device calls have succeeded.
			return super.bindTarget();
		}
	}

	@Override
	boolean unbindTarget() {
		this.bound = false;
		// Only the depth-stencil is cleared and render target 0 stays set; the result is true when
		// the call does not return a negative code.
		return D3DErrorCheck.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(this.device.devicePointer, 0L));
	}
	
	@Override
	public int present5() {
		return IDirect3DSwapChain.Present(this.swapChain, 0);
	}

	@Override
	public int present3(int x, int y) {
		return IDirect3DSwapChain.Present(this.swapChain, 0);
	}

	/**
	 * Releases the back buffer, then the depth surface, then the swap chain, zeroing each one, so
	 * a second call releases nothing twice.
	 */
	@Override
	public void releaseResources() {
		if (this.backBuffer != 0L) {
			IUnknown.Release(this.backBuffer);
			this.backBuffer = 0L;
		}

		if (this.depthStencil != 0L) {
			IUnknown.Release(this.depthStencil);
			this.depthStencil = 0L;
		}

		if (this.swapChain != 0L) {
			IUnknown.Release(this.swapChain);
			this.swapChain = 0L;
		}

		// Removed from the device's list so that device-wide resource handling does not reach a
		// surface that holds no handles.
		this.device.removeResource(this);
	}
	
	@Override
	boolean unbindTarget2() {
		this.bound = false;
		return D3DErrorCheck.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(this.device.devicePointer, 0L));
	}

	void releaseNativeHandles() {
		if (this.backBuffer != 0L) {
			IUnknown.Release(this.backBuffer);
			this.backBuffer = 0L;
		}

		if (this.depthStencil != 0L) {
			IUnknown.Release(this.depthStencil);
			this.depthStencil = 0L;
		}

		if (this.swapChain != 0L) {
			IUnknown.Release(this.swapChain);
			this.swapChain = 0L;
		}

		this.device.removeResource(this);
	}

	/**
	 * The garbage-collection path releases the same handles, so a surface dropped without explicit
	 * release still frees them.
	 */
	@Override
	public void finalize() throws Throwable {
		this.releaseNativeHandles();
		super.finalize();
	}

	@Override
	public int getWidth2() {
		return this.width;
	}

	@Override
	public void recreateBuffers2() {
		this.releaseResources();
		this.presentParameters = new D3DPRESENT_PARAMETERS(this.canvas);
		this.presentParameters.Windowed = true;
		this.presentParameters.BackBufferCount = 1;
		this.presentParameters.BackBufferWidth = this.width;
		this.presentParameters.BackBufferHeight = this.height;
		if (this.useExistingSwapChain) {
			this.swapChain = IDirect3DDevice.GetSwapChain(this.device.devicePointer, 0);
			this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
			this.depthStencil = IDirect3DDevice.GetDepthStencilSurface(this.device.devicePointer);
		} else {
			if (!D3DToolkit.configurePresentParameters(this.device.adapter,
					this.device.deviceType, this.device.direct3d, this.device.displayFormat, this.presentParameters)) {
				throw new RuntimeException();
			} else {
				int depthFormat = this.presentParameters.AutoDepthStencilFormat;
				this.swapChain = IDirect3DDevice.CreateAdditionalSwapChain(this.device.devicePointer, this.presentParameters);
				this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
				this.depthStencil = IDirect3DDevice.CreateDepthStencilSurface(this.device.devicePointer,
						this.width, this.height, depthFormat, this.presentParameters.MultiSampleType,
						this.presentParameters.MultiSampleQuality, false);
			}
		}
		this.device.addResource(this);
		if (this.bound) {
			this.bindTarget();
		}

	}

	@Override
	public int getHeight2() {
		return this.height;
	}
	/**
	 * Fields are assigned before recreateBuffers because it reads the canvas, the size and the
	 * mode; bound starts false, so no bind happens here.
	 */
	D3DSwapChainSurface(D3DToolkit device, Canvas canvas, int width, int height, boolean useExistingSwapChain) {
		super(device);
		this.canvas = canvas;
		this.device = device;
		this.width = width;
		this.height = height;
		this.useExistingSwapChain = useExistingSwapChain;
		this.recreateBuffers();
		this.device.addResource(this);

	}
	
	@Override
	void setSizeAndRebuild(int width, int height) {
		this.releaseResources();
		this.width = width;
		this.height = height;
		// Only the device's own swap chain is sized by the device, so only that case needs a
		// reset; an additional chain is simply recreated at the new size.
		if (this.useExistingSwapChain) {
			this.device.resetDevice();
		}

		this.recreateBuffers();
		// The superclass learns the size only after the native buffers exist at that size.
		super.setSize(width, height);
	}
	
	/**
	 * Same release sequence as releaseResources: each handle is released once, zeroed, and the
	 * surface is deregistered.
	 */
	@Override
	public void releaseNativeHandles3() {
		if (this.backBuffer != 0L) {
			IUnknown.Release(this.backBuffer);
			this.backBuffer = 0L;
		}

		if (this.depthStencil != 0L) {
			IUnknown.Release(this.depthStencil);
			this.depthStencil = 0L;
		}

		if (this.swapChain != 0L) {
			IUnknown.Release(this.swapChain);
			this.swapChain = 0L;
		}

		this.device.removeResource(this);
	}
	
	@Override
	public void releaseNativeHandles4() {
		if (this.backBuffer != 0L) {
			IUnknown.Release(this.backBuffer);
			this.backBuffer = 0L;
		}

		if (this.depthStencil != 0L) {
			IUnknown.Release(this.depthStencil);
			this.depthStencil = 0L;
		}

		if (this.swapChain != 0L) {
			IUnknown.Release(this.swapChain);
			this.swapChain = 0L;
		}

		this.device.removeResource(this);
	}

	@Override
	public void releaseNativeHandles5() {
		if (this.backBuffer != 0L) {
			IUnknown.Release(this.backBuffer);
			this.backBuffer = 0L;
		}

		if (this.depthStencil != 0L) {
			IUnknown.Release(this.depthStencil);
			this.depthStencil = 0L;
		}

		if (this.swapChain != 0L) {
			IUnknown.Release(this.swapChain);
			this.swapChain = 0L;
		}

		this.device.removeResource(this);
	}

	/**
	 * Releases the native handles and then runs the superclass finalizer, as disposeResources
	 * does.
	 */
	void releaseNativeHandles2() throws Throwable {
		this.releaseNativeHandles();
		super.finalize();
	}

	void releaseNativeHandles6() {
		if (this.backBuffer != 0L) {
			IUnknown.Release(this.backBuffer);
			this.backBuffer = 0L;
		}

		if (this.depthStencil != 0L) {
			IUnknown.Release(this.depthStencil);
			this.depthStencil = 0L;
		}

		if (this.swapChain != 0L) {
			IUnknown.Release(this.swapChain);
			this.swapChain = 0L;
		}

		this.device.removeResource(this);
	}

	@Override
	public int present2() {
		return IDirect3DSwapChain.Present(this.swapChain, 0);
	}

	@Override
	public int present4() {
		return IDirect3DSwapChain.Present(this.swapChain, 0);
	}

	@Override
	void setSize(int width, int height) {
		this.releaseResources();
		this.width = width;
		this.height = height;
		if (this.useExistingSwapChain) {
			this.device.resetDevice();
		}

		this.recreateBuffers();
		super.setSize(width, height);
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public int getWidth3() {
		return this.width;
	}

	@Override
	public void recreateBuffers3() {
		this.releaseResources();
		this.presentParameters = new D3DPRESENT_PARAMETERS(this.canvas);
		this.presentParameters.Windowed = true;
		this.presentParameters.BackBufferCount = 1;
		this.presentParameters.BackBufferWidth = this.width;
		this.presentParameters.BackBufferHeight = this.height;
		if (this.useExistingSwapChain) {
			this.swapChain = IDirect3DDevice.GetSwapChain(this.device.devicePointer, 0);
			this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
			this.depthStencil = IDirect3DDevice.GetDepthStencilSurface(this.device.devicePointer);
		} else {
			if (!D3DToolkit.configurePresentParameters(this.device.adapter,
					this.device.deviceType, this.device.direct3d, this.device.displayFormat, this.presentParameters)) {
				throw new RuntimeException();
			} else {
				int depthFormat = this.presentParameters.AutoDepthStencilFormat;
				this.swapChain = IDirect3DDevice.CreateAdditionalSwapChain(this.device.devicePointer, this.presentParameters);
				this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
				this.depthStencil = IDirect3DDevice.CreateDepthStencilSurface(this.device.devicePointer,
						this.width, this.height, depthFormat, this.presentParameters.MultiSampleType,
						this.presentParameters.MultiSampleQuality, false);
			}
		}
		this.device.addResource(this);
		if (this.bound) {
			this.bindTarget();
		}

	}
	
	@Override
	public boolean bindTarget2() {
		this.bound = true;
		if (D3DErrorCheck.isNegative(IDirect3DDevice.SetRenderTarget(this.device.devicePointer, 0, this.backBuffer))) {
			return false;
		} else if (D3DErrorCheck.isNegative(IDirect3DDevice.SetDepthStencilSurface(this.device.devicePointer, this.depthStencil))) {
			return false;
		} else {
			return super.bindTarget();
		}
	}
	
	@Override
	public void recreateBuffers4() {
		this.releaseResources();
		this.presentParameters = new D3DPRESENT_PARAMETERS(this.canvas);
		this.presentParameters.Windowed = true;
		this.presentParameters.BackBufferCount = 1;
		this.presentParameters.BackBufferWidth = this.width;
		this.presentParameters.BackBufferHeight = this.height;
		if (this.useExistingSwapChain) {
			this.swapChain = IDirect3DDevice.GetSwapChain(this.device.devicePointer, 0);
			this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
			this.depthStencil = IDirect3DDevice.GetDepthStencilSurface(this.device.devicePointer);
		} else {
			if (!D3DToolkit.configurePresentParameters(this.device.adapter,
					this.device.deviceType, this.device.direct3d, this.device.displayFormat, this.presentParameters)) {
				throw new RuntimeException();
			} else {
				int depthFormat = this.presentParameters.AutoDepthStencilFormat;
				this.swapChain = IDirect3DDevice.CreateAdditionalSwapChain(this.device.devicePointer, this.presentParameters);
				this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
				this.depthStencil = IDirect3DDevice.CreateDepthStencilSurface(this.device.devicePointer,
						this.width, this.height, depthFormat, this.presentParameters.MultiSampleType,
						this.presentParameters.MultiSampleQuality, false);
			}
		}
		this.device.addResource(this);
		if (this.bound) {
			this.bindTarget();
		}

	}

	@Override
	public void recreateBuffers5() {
		this.releaseResources();
		this.presentParameters = new D3DPRESENT_PARAMETERS(this.canvas);
		this.presentParameters.Windowed = true;
		this.presentParameters.BackBufferCount = 1;
		this.presentParameters.BackBufferWidth = this.width;
		this.presentParameters.BackBufferHeight = this.height;
		if (this.useExistingSwapChain) {
			this.swapChain = IDirect3DDevice.GetSwapChain(this.device.devicePointer, 0);
			this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
			this.depthStencil = IDirect3DDevice.GetDepthStencilSurface(this.device.devicePointer);
		} else {
			if (!D3DToolkit.configurePresentParameters(this.device.adapter,
					this.device.deviceType, this.device.direct3d, this.device.displayFormat, this.presentParameters)) {
				throw new RuntimeException();
			} else {
				int depthFormat = this.presentParameters.AutoDepthStencilFormat;
				this.swapChain = IDirect3DDevice.CreateAdditionalSwapChain(this.device.devicePointer, this.presentParameters);
				this.backBuffer = IDirect3DSwapChain.GetBackBuffer(this.swapChain, 0, 0);
				this.depthStencil = IDirect3DDevice.CreateDepthStencilSurface(this.device.devicePointer,
						this.width, this.height, depthFormat, this.presentParameters.MultiSampleType,
						this.presentParameters.MultiSampleQuality, false);
			}
		}
		this.device.addResource(this);
		if (this.bound) {
			this.bindTarget();
		}

	}
}
