/**
 * Base of the Direct3D renderer's canvas surfaces: the back buffer (CanvasSurface) a device draws
 * into for one canvas. A subclass binds its device objects and then calls bindTarget here, which
 * fits the renderer to the new target; after a resize it calls setSize here, which refits the
 * renderer when this surface is the current target. Its device objects go with releaseResources
 * and are made again with recreateBuffers, which are also its device-resource hooks.
 */
public abstract class D3DRenderSurface extends CanvasSurface implements DeviceResource {
	HardwareRenderer renderer;

	D3DRenderSurface(HardwareRenderer renderer) {
		this.renderer = renderer;
	}

	/** Shows the back buffer; the raw result code of the device. */
	public abstract int present(int x, int y);

	public abstract int present2();

	public abstract int present3(int x, int y);

	public abstract int present4();

	public abstract int present5();

	/** Makes the device objects again, e.g. after the device was reset or the size changed. */
	public abstract void recreateBuffers();

	public abstract void recreateBuffers2();

	public abstract void recreateBuffers3();

	public abstract void recreateBuffers4();

	public abstract void recreateBuffers5();

	/** Lets the device objects go. */
	public abstract void releaseResources();

	public abstract void releaseNativeHandles3();

	public abstract void releaseNativeHandles4();

	public abstract void releaseNativeHandles5();

	/** Called once the subclass has bound its objects: fits the renderer to this target. */
	@Override
	public boolean bindTarget() {
		// Runs after the subclass has bound its objects, so the renderer fits to them.
		renderer.bindFramebuffer();
		return true;
	}

	/** Called once the subclass has taken on a new size: refits the renderer if this is current. */
	@Override
	void setSize(int width, int height) {
		// Only the current target refits the renderer; resizing another surface leaves it alone.
		if (this == renderer.getActiveFramebuffer(0))
			renderer.refreshFramebuffer();
	}

	@Override
	public void dispose() {
		// dispose, release and invalidate all just let the device objects go; reset makes them
		// again.
		releaseResources();
	}

	@Override
	public void release() {
		releaseResources();
	}

	@Override
	public void activate() {
		// activate rebinds through bindTarget, which always returns true here.
		bindTarget();
	}

	@Override
	public void invalidate() {
		releaseResources();
	}

	@Override
	public void reset() {
		recreateBuffers();
	}
}
