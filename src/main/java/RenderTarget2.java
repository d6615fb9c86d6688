/*
 * Wraps one native Direct3D render-target surface created through jagdx and tracked by its
 * D3DToolkit. The constructor creates the surface and registers the object, and four identical
 * getters expose the handle until a release path clears it to 0. Immediate release (release,
 * dispose, destroy, free) calls IUnknown.Release and unregisters the object. Deferred release
 * (releaseDeferred, discard, releaseLater, unload, and through releaseDeferred also finalize,
 * releaseResources and releaseSafely) hands the handle to the device and keeps the registration.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public class RenderTarget2 implements NativeSurface {

	D3DToolkit device;
    int width;
    int height;
    PixelFormat pixelFormat;
    TextureTarget textureTarget;
    long handle;

    RenderTarget2(D3DToolkit device, PixelFormat pixelFormat, TextureTarget textureTarget, int width, int height, int usage)
    {
	this.device = device;
	this.width = width;
	this.height = height;
	this.pixelFormat = pixelFormat;
	this.textureTarget = textureTarget;
	this.handle
	    = IDirect3DDevice.CreateRenderTarget(this.device.devicePointer, width, height,
						 D3DToolkit.getD3DFormat(this.pixelFormat, this.textureTarget), 0 + usage, 0, false);
	this.device.addResource(this);
    }
    void releaseResources() {
	this.releaseDeferred();
    }

    @Override
    public int getWidth() {
	return this.width;
    }

    @Override
    public int getHeight() {
	return this.height;
}
 
    void releaseSafely() {
	this.releaseDeferred();
    }

    @Override
    public long getHandle() {
	return this.handle;
    }
    @Override
    public void release() {
	// Zeroing the handle makes a repeat call skip the native Release, but removeResource still
	// runs on every call.
	if (this.handle != 0L) {
	    IUnknown.Release(this.handle);
	    this.handle = 0L;
	}
	this.device.removeResource(this);
    }

    @Override
    public void releaseDeferred() {
	if (this.handle != 0L) {
	    // Unlike release, this leaves the object registered with the device.
	    this.device.deferRelease(this.handle);
	    this.handle = 0L;
	}
    }

    @Override
    public long getNativeHandle() {
	return this.handle;
    }

    @Override
    public int getSurfaceWidth() {
	return this.width;
    }
    @Override
    public int getSurfaceHeight() {
	return this.height;
    }

    @Override
    public void discard() {
	if (this.handle != 0L) {
	    this.device.deferRelease(this.handle);
	    this.handle = 0L;
	}
    }

    /**
     * A target collected without an explicit release still hands its handle to the device through
     * the deferred path.
     */
    @Override
    public void finalize() {
	this.releaseDeferred();
    }

    @Override
    public void dispose() {
	if (this.handle != 0L) {
	    IUnknown.Release(this.handle);
	    this.handle = 0L;
	}
	this.device.removeResource(this);
    }

    @Override
    public long getPointer() {
	return this.handle;
    }
    @Override
    public void destroy() {
	if (this.handle != 0L) {
	    IUnknown.Release(this.handle);
	    this.handle = 0L;
	}
	this.device.removeResource(this);
    }

    @Override
    public void free() {
	if (this.handle != 0L) {
	    IUnknown.Release(this.handle);
	    this.handle = 0L;
	}
	this.device.removeResource(this);
    }

    @Override
    public void releaseLater() {
	if (this.handle != 0L) {
	    this.device.deferRelease(this.handle);
	    this.handle = 0L;
	}
    }

    @Override
    public long getAddress() {
	return this.handle;
    }

    @Override
    public void unload() {
	if (this.handle != 0L) {
	    this.device.deferRelease(this.handle);
	    this.handle = 0L;
	}
    }
}
