/*
 * Keeps up to four color surfaces and one depth surface for an offscreen render target, and binds
 * them on the Direct3D device through the jagdx calls. The setters store an attachment and take
 * width and height from the first one bound. They reject any later attachment of a different size
 * and, while the framebuffer is active, push the surface pointer to the device at once.
 * flushAttachments binds every stored surface and sets active; unbindDraw and unbindRead detach
 * slots 1-3 and depth and clear it. blitTo copies color slot 0 into the device's current render
 * target 0.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class D3DFramebuffer extends HardwareFramebuffer
{
	/**
	 * Supplies devicePointer, the handle passed to every native device call here.
	 */
	D3DToolkit device;
	/**
	 * Size shared by all attachments; it stays 0 while boundMask is 0.
	 */
	int height;
	int width;
	static final int MAX_COLOR_TARGETS = 16;
	/**
	 * Four slots, made in the constructor; the array index is also the render-target index given
	 * to SetRenderTarget.
	 */
	ColorSurface[] colorTargets;
	DepthSurface depthTarget = null;
	// bits 0-3 mark bound color targets, bit 0x10 the depth target
	int boundMask;
	/**
	 * True from flushAttachments until unbindDraw or unbindRead; the setters only touch the device
	 * while it is true.
	 */
	boolean active;
	
	@Override
	boolean flushAttachments() {
		// Binds slots 0-3 in order; empty slots are skipped, not cleared, so the device keeps
		// whatever it had there.
		int i = 0;
		for (;;) {
			if (i >= 4)
				break;
			ColorSurface bound = colorTargets[i];
			if (bound != null) {
				setRenderTarget(i, bound.getSurfacePointer());
			}
			i++;
		}
		
		if (depthTarget != null) {
			setDepthStencil(depthTarget.getSurfacePointer());
		}
		
		active = true;
		return super.flushAttachments();
	}
	
	/**
	 * Calls destroy on the depth surface and on each non-null color surface, but leaves the
	 * arrays, boundMask and size unchanged.
	 */
	void unbindDepth() {
		if (depthTarget != null) {
			depthTarget.destroy();
		}
		
		int i = 0;
		for (;;) {
			if (i >= colorTargets.length)
				break;
			if (colorTargets[i] != null) {
				colorTargets[i].destroy();
			}
			i++;
		}
	}
	
	void unbindTargets() {
		if (depthTarget != null) {
			depthTarget.destroy();
		}
		
		int i = 0;
		for (;;) {
			if (i >= colorTargets.length)
				break;
			if (colorTargets[i] != null) {
				colorTargets[i].destroy();
			}
			i++;
		}
	}
	
	D3DFramebuffer(D3DToolkit device) {
		super(device);
		colorTargets = new ColorSurface[4];
		this.device = device;
	}
	
	@Override
	public int getWidthAlt() {
		return width;
	}
	
	@Override
	public int getHeightAlt() {
		return height;
	}
	
	@Override
	public void setColorTargetAlt(int index, ColorAttachment target) {
		// Slot bit for boundMask; for example, index 2 gives 0x4.
		int i = 1 << index;
		ColorSurface ct = (ColorSurface) target;
		if (target != null) {
			// The first attachment fixes the framebuffer size, which is stored before
			// refreshIfActiveAlt runs.
			if (boundMask == 0) {
				height = ct.getSurfaceHeight();
				width = ct.getSurfaceWidth();
				refreshIfActiveAlt();
			} else {
				// Later attachments must match exactly: with 512x256 bound, a 256x256 surface
				// throws before any field changes.
				if (width == ct.getSurfaceWidth()
						&& height == ct.getSurfaceHeight()) {
					/* empty */
				} else
					throw new RuntimeException();
			}
			boundMask |= i;
			colorTargets[index] = ct;
			if (active) {
				setRenderTarget(index, ct.getSurfacePointer());
			}
		} else {
			// i ^ 0xffffffff equals ~i, so only this slot's bit is cleared; for index 1, mask 0x13
			// becomes 0x11.
			boundMask &= i ^ 0xffffffff;
			colorTargets[index] = null;
			if (active)
				setRenderTarget(index, 0L);
			// The size is reset only when no color or depth bit remains, which lets the next
			// attachment set a new size.
			if (boundMask == 0) {
				height = 0;
				width = 0;
			}
		}
	}
	
	@Override
	public void setDepthTarget(DepthAttachment target) {
		DepthSurface dt = (DepthSurface) target;
		
		if (target != null) {
			if (boundMask == 0) {
				height = dt.getSurfaceHeight();
				width = dt.getSurfaceWidth();
				refreshIfActiveAlt();
			} else {
				if (width == dt.getSurfaceWidth()
						&& height == dt.getSurfaceHeight()) {
					/* empty */
				} else
					throw new RuntimeException();
			}
			// 0x10 is the depth bit; the mask 0xffffffef in the else branch clears just that bit.
			boundMask |= 0x10;
			depthTarget = dt;
			
			if (active)
				setDepthStencil(dt.getSurfacePointer());
		} else {
			boundMask &= 0xffffffef;
			depthTarget = null;
			if (active)
				setDepthStencil(0L);
			if (boundMask == 0) {
				width = height = 0;
			}
		}
	}
	
	@Override
	public void setDepthTargetAlt(DepthAttachment target) {
		DepthSurface st = (DepthSurface) target;
		if (target != null) {
			if (boundMask == 0) {
				height = st.getSurfaceHeight();
				width = st.getSurfaceWidth();
				refreshIfActiveAlt();
			} else {
				if (width == st.getSurfaceWidth()
						&& height == st.getSurfaceHeight()) {
					/* empty */
				} else {
					throw new RuntimeException();
				}
			}
			boundMask |= 0x10;
			depthTarget = st;
			if (active)
				setDepthStencil(st.getSurfacePointer());
		} else {
			boundMask &= 0xffffffef;
			depthTarget = null;
			if (active)
				setDepthStencil(0L);
			if (boundMask == 0) {
				width = height = 0;
			}
		}
	}
	
	@Override
	public void setDepthTargetSecond(DepthAttachment target) {
		DepthSurface db = (DepthSurface) target;
		if (target != null) {
			if (boundMask == 0) {
				height = db.getSurfaceHeight();
				width = db.getSurfaceWidth();
				refreshIfActiveAlt();
			} else {
				if (width == db.getSurfaceWidth()
						&& height == db.getSurfaceHeight()) {
					/* empty */
				} else
					throw new RuntimeException();
			}
			boundMask |= 0x10;
			depthTarget = db;
			
			if (active)
				setDepthStencil(db.getSurfacePointer());
		} else {
			boundMask &= 0xffffffef;
			depthTarget = null;
			if (active)
				setDepthStencil(0L);
			if (boundMask == 0) {
				width = height = 0;
			}
		}
	}
	
	@Override
	public boolean isComplete() {
		// Counts as complete when slot 0 holds a surface, whatever is in slots 1-3 or depth.
		return colorTargets[0] != null;
	}
	
	@Override
	public void releaseHandle() {
		if (depthTarget != null) {
			// Calls pauseState on each attachment but keeps them stored and bound in boundMask.
			depthTarget.pauseState();
		}
		
		int i = 0;
		for (;;) {
			if (i >= colorTargets.length)
				break;
			if (colorTargets[i] != null)
				colorTargets[i].pauseState();
			i++;
		}
	}
	
	@Override
	public void release() {
		if (depthTarget != null)
			depthTarget.pauseState();

		int i = 0;
		for (;;) {
			if (i >= colorTargets.length)
				break;
			if (colorTargets[i] != null)
				colorTargets[i].pauseState();
			i++;
		}
	}
	
	@Override
	public int getWidthSecond() {
		return width;
	}
	
	@Override
	public void releaseHandleAlt() {
        if (depthTarget != null) {
            depthTarget.pauseState();
        }

        int colorTargetIndex = 0;
        for (;;) {
            if (colorTargetIndex >= colorTargets.length)
                break;
            if (colorTargets[colorTargetIndex] != null)
                colorTargets[colorTargetIndex].pauseState();
            colorTargetIndex++;
        }
	}

	@Override
	public void releaseHandleThird() {
		if (depthTarget != null) {
			depthTarget.pauseState();
		}

        int colorTargetIndex = 0;
		for (;;) {
			if (colorTargetIndex >= colorTargets.length)
				break;
			if (colorTargets[colorTargetIndex] != null)
				colorTargets[colorTargetIndex].pauseState();
			colorTargetIndex++;
		}
	}
	
	@Override
	public void setColorTargetSecond(int index, ColorAttachment target) {
		int i = 1 << index;
		ColorSurface ct = (ColorSurface) target;
		if (target != null) {
			if (boundMask == 0) {
				height = ct.getSurfaceHeight();
				width = ct.getSurfaceWidth();
				refreshIfActiveAlt();
			} else {
				if (width == ct.getSurfaceWidth()
						&& height == ct.getSurfaceHeight()) {
					/* empty */
				} else
					throw new RuntimeException();
			}
			boundMask |= i;
			colorTargets[index] = ct;
			if (active) {
				setRenderTarget(index, ct.getSurfacePointer());
			}
		} else {
			boundMask &= i ^ 0xffffffff;
			colorTargets[index] = null;
			if (active)
				setRenderTarget(index, 0L);
			if (boundMask == 0) {
				height = 0;
				width = 0;
			}
		}
	}
	
	@Override
	public void setColorTarget(int index, ColorAttachment target) {
		int i = 1 << index;
		ColorSurface ct = (ColorSurface) target;
		if (target != null) {
			if (boundMask == 0) {
				height = ct.getSurfaceHeight();
				width = ct.getSurfaceWidth();
				refreshIfActiveAlt();
			} else {
				if (width == ct.getSurfaceWidth()
						&& height == ct.getSurfaceHeight()) {
					/* empty */
				} else
					throw new RuntimeException();
			}
			boundMask |= i;
			colorTargets[index] = ct;
			if (active) {
				setRenderTarget(index, ct.getSurfacePointer());
			}
		} else {
			boundMask &= i ^ 0xffffffff;
			colorTargets[index] = null;
			if (active)
				setRenderTarget(index, 0L);
			if (boundMask == 0) {
				height = 0;
				width = 0;
			}
		}
	}
	
	boolean setDepthStencilTarget(long surface) {
		// D3DErrorCheck.isNonNegative turns the returned status into true for non-negative codes
		// and false for negative ones.
		boolean okay = D3DErrorCheck
				.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer, surface));
		return okay;
	}
	
	@Override
	public void setDepthTargetThird(DepthAttachment target) {
		DepthSurface ds = (DepthSurface) target;
		if (target != null) {
			if (boundMask == 0) {
				height = ds.getSurfaceHeight();
				width = ds.getSurfaceWidth();
				refreshIfActiveAlt();
			} else {
				if (width == ds.getSurfaceWidth()
						&& height == ds.getSurfaceHeight()) {
					/* empty */
				} else
					throw new RuntimeException();
			}
			boundMask |= 0x10;
			depthTarget = ds;
			if (active)
				setDepthStencil(ds.getSurfacePointer());
		} else {
			boundMask &= 0xffffffef;
			depthTarget = null;
			if (active)
				setDepthStencil(0L);
			if (boundMask == 0) {
				width = height = 0;
			}
		}
	}
	
	@Override
	public int getWidth() {
		return width;
	}
	
	@Override
	boolean unbindDraw() {
		// Starts at 1, so slot 0 is never given a null surface; Direct3D does not accept a null
		// render target 0.
		int i = 1;
		for (;;) {
			if (i >= 4)
				break;
			if (colorTargets[i] != null) {
				setRenderTarget(i, 0L);
			}
			i++;
		}
		// Depth is detached only if one is stored, and the device gets 0L instead of the surface.
		if (depthTarget != null)
			setDepthStencil(0L);
		// With active false, later setters only update the fields until flushAttachments binds
		// them again.
		active = false;
		return true;
	}
	
	@Override
	boolean unbindRead() {
		int i = 1;
		for (;;) {
			if (i >= 4)
				break;
			if (colorTargets[i] != null) {
				setRenderTarget(i, 0L);
			}
			i++;
		}
		if (depthTarget != null)
			setDepthStencil(0L);
		active = false;
		return true;
	}
	
	@Override
	public void finalize() throws Throwable {
		// Destroys the attachments before the superclass finalizer runs.
		unbindTargets();
		super.finalize();
	}
	
	@Override
	public int getHeight() {
		return height;
	}
	
	/**
	 * Does the same work as finalize, but under a name that can be called directly.
	 */
	void freeTargets() throws Throwable {
		unbindTargets();
		super.finalize();
	}
	
	@Override
	public boolean isCompleteAlt() {
		return colorTargets[0] != null;
	}
	
	@Override
	boolean flushAttachmentsAlt() {
		// Rebinds slots 0-3 and depth, marks the framebuffer active, then returns the superclass
		// flushAttachments result.
		int i = 0;
		for (;;) {
			if (i >= 4)
				break;
			ColorSurface bound = colorTargets[i];
			if (bound != null) {
				setRenderTarget(i, bound.getSurfacePointer());
			}
			i++;
		}
		
		if (depthTarget != null) {
			setDepthStencil(depthTarget.getSurfacePointer());
		}
		
		active = true;
		return super.flushAttachments();
	}
	
	void disposeTargets() throws Throwable {
		unbindTargets();
		super.finalize();
	}
	
	boolean setDepthStencilSurface(long surface) {
		boolean okay = D3DErrorCheck
				.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer, surface));
		return okay;
	}
	
	/**
	 * Passing 0L as the surface detaches the slot; the result is true when the device call reports
	 * success.
	 */
	boolean setRenderTarget(int mrtIndex, long surface) {
		boolean okay = D3DErrorCheck
				.isNonNegative(IDirect3DDevice.SetRenderTarget(device.devicePointer, mrtIndex, surface));
		return okay;
	}
	
	boolean setDepthStencil(long surface) {
		boolean okay = D3DErrorCheck
				.isNonNegative(IDirect3DDevice.SetDepthStencilSurface(device.devicePointer, surface));
		return okay;
	}
	
	@Override
	public boolean isCompleteSecond() {
		return colorTargets[0] != null;
	}
	
	@Override
	public boolean isCompleteThird() {
		return colorTargets[0] != null;
	}
	
	@Override
	public void blitTo(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		if (copyColor) {
			// GetRenderTarget hands back a surface with an added reference, so it is released once
			// the copy is done.
			long surface = IDirect3DDevice.GetRenderTarget(device.devicePointer, 0);
			// Source and destination rectangles are the same size, so StretchRect copies without
			// scaling; colorTargets[0] must be bound or this throws a NullPointerException.
			IDirect3DDevice.StretchRect(device.devicePointer, colorTargets[0].getSurfacePointer(), srcX, srcY, width, height, surface,
					dstX, dstY, width, height, 0);
			IUnknown.Release(surface);
		}
	}
	
	@Override
	public void blitToAlt(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		if (copyColor) {
			// Takes the same path as blitTo, copying color slot 0 into the current render target 0
			// and releasing the fetched surface.
			long surface = IDirect3DDevice.GetRenderTarget(device.devicePointer, 0);
			IDirect3DDevice.StretchRect(device.devicePointer, colorTargets[0].getSurfacePointer(), srcX, srcY, width, height, surface,
					dstX, dstY, width, height, 0);
			IUnknown.Release(surface);
		}
	}
	
	@Override
	public void blitToSecond(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		if (copyColor) {
			// Takes the same path as blitTo, copying only when copyColor is true.
			long surface = IDirect3DDevice.GetRenderTarget(device.devicePointer, 0);
			IDirect3DDevice.StretchRect(device.devicePointer, colorTargets[0].getSurfacePointer(), srcX, srcY, width, height, surface,
					dstX, dstY, width, height, 0);
			IUnknown.Release(surface);
		}
	}
}
