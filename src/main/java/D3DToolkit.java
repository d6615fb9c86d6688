import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3D;
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

import java.awt.Canvas;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import sun.misc.Unsafe;

/**
 * The Direct3D renderer's device: the Direct3D object, the adapter and device type it was made
 * for, the device handle and the resources made on it. COM objects released from other threads
 * are queued and released on the render thread.
 */
public abstract class D3DToolkit extends HardwareRenderer {
	/**
	 * Zero only if the caller passes no Direct3D object; configurePresentParameters reads it.
	 */
	long direct3d;
	int adapter;
	int deviceType;
	int displayFormat;
	long devicePointer;
	D3DPRESENT_PARAMETERS presentParameters;
	Canvas canvas;

	/** Big enough for the largest batch: 8191 quads of four 24-byte vertices. */
	static final int SCRATCH_SIZE = 786336;

	final List<Object> resources = new ArrayList<Object>();
	final List<Long> pendingReleases = new ArrayList<Long>();

	/** The shader program whose shaders are set on the device; null when none is. */
	ModelRendererSub1 activePart;
	/** The texture stage that setStageHandle binds to. */
	int activeStage;

	/** The device handle as the shader programs (ModelRendererSub1) pass it; the same as devicePointer. */
	long device;
	/** Writes the shader constants into native memory at constantsAddress before each upload. */
	Unsafe memory;
	/** Where the shader constants are staged for upload: the start of the scratch buffer. */
	long constantsAddress;
	/**
	 * The archive the compiled vertex and pixel shaders are read from by name: the store that
	 * createGameClient is given (the loader's Pose.poseArchive), as GlToolkit gets it.
	 */
	ArchiveStore shaderArchive;

	/** Depth formats tried in order: D24S8, D24X8, D16. */
	static final int[] DEPTH_FORMATS = {75, 77, 80};

	/**
	 * The Direct3D format for a pixel format stored as a data type, chosen as
	 * GlToolkit.internalFormat chooses the GL one: by component count and component size in bytes.
	 * Float sizes keep their precision; Direct3D has no three-component float format, so three
	 * components take the four-component one.
	 */
	static int getD3DFormat(PixelFormat format, TextureTarget type) {
		if (format == PixelFormat.DXT1)
			return 827611204; // MAKEFOURCC('D','X','T','1')
		if (format == PixelFormat.DXT5)
			return 894720068; // MAKEFOURCC('D','X','T','5')
		if (format == PixelFormat.DEPTH)
			return 77; // D3DFMT_D24X8
		// Both fields are kept encoded; the products are the plain component count and the
		// component size in bytes.
		int components = format.iconScale * 1893733759;
		int size = type.flagValue * 881930587;
		if (size == 4)
			return components == 2 ? 115 : components == 1 ? 114 : 116; // G32R32F, R32F, A32B32G32R32F
		if (size == 2)
			return components == 2 ? 112 : components == 1 ? 111 : 113; // G16R16F, R16F, A16B16G16R16F
		// Any size other than 4 or 2 takes the 8-bit formats, and any component count outside 2 to
		// 4 takes L8.
		return components == 4 ? 21 : components == 3 ? 22 : components == 2 ? 51 : 50; // A8R8G8B8, X8R8G8B8, A8L8, L8
	}

	D3DToolkit(Canvas canvas, long direct3d, int adapter, int deviceType, int displayFormat, long devicePointer,
			D3DPRESENT_PARAMETERS presentParameters, ClientScriptHelper clientScriptHelper, RendererHost rendererHost,
			ArchiveStore shaderArchive) {
		super(clientScriptHelper, rendererHost);
		this.shaderArchive = shaderArchive;
		this.canvas = canvas;
		this.direct3d = direct3d;
		this.adapter = adapter;
		this.deviceType = deviceType;
		this.displayFormat = displayFormat;
		this.devicePointer = devicePointer;
		this.device = devicePointer;
		this.presentParameters = presentParameters;
		try {
			// Unsafe has no public way to get it, so the singleton is read from its private field.
			Field f = Unsafe.class.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			Unsafe unsafe = (Unsafe) f.get(null);
			// The buffer must be direct, since only then does Buffer.address point at its memory.
			// Native order lets buffer puts and Unsafe writes agree.
			scratchBuffer = ByteBuffer.allocateDirect(SCRATCH_SIZE).order(ByteOrder.nativeOrder());
			// This address stays valid only while scratchBuffer holds the buffer, since a direct
			// buffer's memory goes when the buffer is collected.
			scratchAddress = unsafe.getLong(scratchBuffer, unsafe.objectFieldOffset(Buffer.class.getDeclaredField("address")));
			memory = unsafe;
			constantsAddress = scratchAddress;
		} catch (Exception e) {
			// Without the native address the toolkit cannot stage data, so construction fails
			// outright.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Picks the depth format for the present parameters: the first of DEPTH_FORMATS that the
	 * adapter can use with the display format. False when none can.
	 */
	static boolean configurePresentParameters(int adapter, int deviceType, long direct3d, int displayFormat,
			D3DPRESENT_PARAMETERS parameters) {
		// The first match wins, so D24S8 is taken whenever the adapter supports it.
		for (int format : DEPTH_FORMATS)
			if (IDirect3D.CheckDepthStencilMatch(direct3d, adapter, deviceType, displayFormat, displayFormat,
					format) >= 0) {
				// Set only on a match; on false the parameters are left as they were.
				parameters.AutoDepthStencilFormat = format;
				return true;
			}
		return false;
	}

	/** Direct3D 9 puts pixel centres on integer coordinates, half a pixel off its texel centres. */
	@Override
	float getPixelOffset() {
		return 0.5F;
	}

	/** Sets the device's vertex shader; 0 for none. */
	void setPrimaryId(long shader) {
		IDirect3DDevice.SetVertexShader(devicePointer, shader);
	}

	/** Sets the device's pixel shader; 0 for none. */
	void setSecondaryId(long shader) {
		IDirect3DDevice.SetPixelShader(devicePointer, shader);
	}

	/** Selects the texture stage that setStageHandle binds to. */
	void setStage(int stage) {
		activeStage = stage;
	}

	@Override
	Framebuffer createFrameBuffer() {
		return new D3DFramebuffer(this);
	}

	/** Binds texture (null for none) to the selected stage, as the renderer's own texture kind. */
	abstract void setStageHandle(Texture texture);

	/** The compiled code of the shader of that name, or null when the archive has no such file. */
	byte[] loadShaderBytes(String name) {
		// With no archive every shader reads as missing.
		return shaderArchive == null ? null : shaderArchive.readFileByNames(name, "", 0);
	}

	/** Keeps a shader program among the device's resources until unregisterRenderer. */
	void registerRenderer(ModelRendererSub1 renderer) {
		addResource(renderer);
	}

	void unregisterRenderer(ModelRendererSub1 renderer) {
		removeResource(renderer);
	}

	/** Selects the texture stage the next bindTexture binds to. */
	void bindSlot(int stage) {
		setStage(stage);
	}

	void bindTexture(Texture texture) {
		setStageHandle(texture);
	}

	/**
	 * Each resource is kept once, so resetDevice invalidates and resets it only once.
	 */
	synchronized void addResource(Object resource) {
		if (!resources.contains(resource))
			resources.add(resource);
	}

	synchronized void removeResource(Object resource) {
		resources.remove(resource);
	}

	/** Queues a COM object for release on the render thread. */
	synchronized void queueRelease(long handle) {
		// Zero is no object and is dropped, so Release is never called with 0.
		if (handle != 0L)
			pendingReleases.add(handle);
	}

	/** Hands a surface handle to the device for release on the render thread, as queueRelease does. */
	void deferRelease(long handle) {
		queueRelease(handle);
	}

	/** Lets a shader go from any thread (a program's finalizer among them): queued as queueRelease does. */
	void releaseShader(long shader) {
		queueRelease(shader);
	}

	/** Releases every queued COM object; runs on the render thread. */
	void processReleases() {
		// Releasing and clearing under the lock keeps a handle queued from another thread from
		// being cleared unreleased.
		synchronized (this) {
			for (long handle : pendingReleases)
				IUnknown.Release(handle);
			pendingReleases.clear();
		}
	}

	/**
	 * Resets the device to the canvas's current size: device resources let go of their objects
	 * first and make them again after the reset.
	 */
	void resetDevice() {
		// Objects already let go are released before the reset, not after it.
		processReleases();
		List<Object> copy;
		// The copy is taken under the lock, and the hooks run outside it. Resources added or
		// removed by other threads during invalidate or reset then leave the iteration alone.
		synchronized (this) {
			copy = new ArrayList<Object>(resources);
		}
		// Direct3D 9 fails Reset while default-pool objects are alive, so each resource lets go of
		// its objects first.
		for (Object r : copy)
			if (r instanceof DeviceResource)
				((DeviceResource) r).invalidate();
		if (presentParameters != null) {
			// The new parameters take the canvas's current size. Only the fields copied below
			// carry over; the rest are what the canvas constructor gives.
			D3DPRESENT_PARAMETERS resized = new D3DPRESENT_PARAMETERS(canvas);
			resized.Windowed = presentParameters.Windowed;
			resized.BackBufferCount = presentParameters.BackBufferCount;
			resized.AutoDepthStencilFormat = presentParameters.AutoDepthStencilFormat;
			resized.MultiSampleType = presentParameters.MultiSampleType;
			resized.MultiSampleQuality = presentParameters.MultiSampleQuality;
			presentParameters = resized;
		}
		// A failed Reset throws, and the resources stay invalidated.
		if (D3DErrorCheck.isNegative(IDirect3DDevice.Reset(devicePointer, presentParameters)))
			throw new RuntimeException();
		// The resources are made again from the same copy, in the order they were invalidated.
		for (Object r : copy)
			if (r instanceof DeviceResource)
				((DeviceResource) r).reset();
	}
}
