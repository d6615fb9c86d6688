import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3D;

import java.awt.Canvas;

/*
 * Stand-in for the concrete Direct3D renderer, which the tree does not hold: D3DToolkit on one
 * device made through the jagdx stand-in, with the canvas it was made for as its first target
 * (a swap chain surface). Render states are kept, not sent, and nothing is drawn. The binding has
 * no textures, so there are no render textures, depth or multisampled targets or cube maps here
 * (their factories give null) and effects (post-processing) are reported unsupported.
 */
public class DxRenderSettings extends D3DToolkit {
	/** D3DDEVTYPE_HAL. */
	static final int DEVICE_TYPE = 1;
	/** D3DFMT_X8R8G8B8, the display format. */
	static final int DISPLAY_FORMAT = 22;
	/** D3DCREATE_HARDWARE_VERTEXPROCESSING. */
	static final int BEHAVIOR_FLAGS = 64;

	int targetWidth;
	int targetHeight;
	/** The render states the stand-in keeps: see the setters. */
	VertexFormat vertexFormat;
	VertexBuffer[] vertexBuffers = new VertexBuffer[8];
	IndexBuffer indexBuffer;
	Texture[] stageTextures = new Texture[8];
	boolean postProcessing;
	int depthMode = 1;
	int writeMask = 15;
	int alphaMode;
	/** Whether the device's own swap chain is taken by a canvas surface yet. */
	boolean implicitChainUsed;

	DxRenderSettings(Canvas canvas, long direct3d, int adapter, int deviceType, int displayFormat, long device,
			D3DPRESENT_PARAMETERS presentParameters, ClientScriptHelper clientScriptHelper, RendererHost rendererHost,
			ArchiveStore shaderArchive) {
		super(canvas, direct3d, adapter, deviceType, displayFormat, device, presentParameters, clientScriptHelper,
				rendererHost, shaderArchive);
	}

	/**
	 * Makes the Direct3D object and a device on adapter 0 for the canvas, with the given
	 * multisample type, and makes the canvas the target. A device that cannot be made throws.
	 */
	static RenderSettings create(Canvas canvas, ClientScriptHelper clientScriptHelper, RendererHost rendererHost,
			ArchiveStore shaderArchive, int multiSample) {
		long direct3d = IDirect3D.Direct3DCreate();
		D3DPRESENT_PARAMETERS parameters = new D3DPRESENT_PARAMETERS(canvas);
		parameters.MultiSampleType = multiSample;
		if (!configurePresentParameters(0, DEVICE_TYPE, direct3d, DISPLAY_FORMAT, parameters))
			throw new RuntimeException("");
		long device = IDirect3D.CreateDevice(direct3d, 0, DEVICE_TYPE, BEHAVIOR_FLAGS, parameters);
		if (device == 0L)
			throw new RuntimeException("");
		DxRenderSettings renderer = new DxRenderSettings(canvas, direct3d, 0, DEVICE_TYPE, DISPLAY_FORMAT, device,
				parameters, clientScriptHelper, rendererHost, shaderArchive);
		renderer.attachCanvas(canvas, renderer.createCanvasState(canvas, canvas.getWidth(), canvas.getHeight()), 0);
		renderer.activateCanvas(canvas, 0);
		return renderer;
	}

	/** The first canvas draws into the device's own swap chain, later ones into chains of their own. */
	@Override
	CanvasResource createCanvasState(Canvas canvas, int width, int height) {
		boolean implicit = !implicitChainUsed;
		implicitChainUsed = true;
		return new D3DSwapChainSurface(this, canvas, width, height, implicit);
	}

	/** Fits the viewport and scissor to the target now bound. */
	@Override
	void bindFramebuffer() {
		if (currentState != null) {
			targetWidth = currentState.getWidth();
			targetHeight = currentState.getHeight();
		}
		resetViewport();
	}

	@Override
	void refreshFramebuffer() {
		bindFramebuffer();
	}

	@Override
	void resetViewport() {
		setViewport(0, 0, targetWidth, targetHeight);
		setScissor(0, 0, targetWidth, targetHeight);
	}

	@Override
	void setAlpha(float alpha) {
		alphaLevel = alpha;
	}

	@Override
	VertexBuffer createVertexBuffer(boolean dynamic) {
		return new MemoryVertexBuffer(this);
	}

	@Override
	IndexBuffer createIndexBuffer(boolean dynamic) {
		return new DxIndexBuffer(this, TextureTarget.STATIC_USAGE, dynamic);
	}

	@Override
	VertexFormat createVertexFormat(VertexAttributeGroup[] groups) {
		return new D3DVertexFormat(this, groups);
	}

	@Override
	void setVertexFormat(VertexFormat format) {
		vertexFormat = format;
	}

	@Override
	void bindVertexBuffer(int stream, VertexBuffer buffer) {
		vertexBuffers[stream] = buffer;
	}

	@Override
	void setIndexBuffer(IndexBuffer buffer) {
		indexBuffer = buffer;
	}

	/** Clearing is drawing; the stand-in device has nothing to clear. */
	@Override
	void clear(int flags, int colour) {
	}

	/**
	 * Like clear, no call reaches the Direct3D device. The states kept above are only read back
	 * and are never used to draw.
	 */
	@Override
	void drawQuads(DrawState state) {
	}

	@Override
	void drawPrimitives(Orientation2 primitive, int first, int primitiveCount) {
	}

	/** The shader programs loaded so far, by name. */
	java.util.HashMap<String, Terrain> programs = new java.util.HashMap<String, Terrain>();

	/**
	 * The program of that name: its manifest is the shader archive's file of that name, and the
	 * program is kept for later calls. Null when the archive has no such file or the manifest's
	 * version is not understood.
	 */
	@Override
	Terrain getProgram(String name) {
		Terrain program = programs.get(name);
		if (program == null) {
			byte[] data = loadShaderBytes(name);
			if (data == null)
				return null;
			try {
				program = new DirectTerrain(this, new ManifestDecoder(data));
			} catch (VersionMismatchException e) {
				return null;
			}
			programs.put(name, program);
		}
		return program;
	}

	/** No effects: the stand-in binding cannot make the textures their passes draw into. */
	@Override
	boolean supportsEffects() {
		return false;
	}

	@Override
	void resetState() {
		postProcessing = false;
		depthMode = 1;
		writeMask = 15;
		alphaMode = 0;
	}

	@Override
	void setPostProcessMode(boolean enabled) {
		postProcessing = enabled;
		setDepthMode(enabled ? 0 : 1);
	}

	@Override
	void setDepthMode(int mode) {
		depthMode = mode;
	}

	@Override
	void setWriteMask(int mask) {
		writeMask = mask;
	}

	@Override
	void setAlphaMode(int mode) {
		alphaMode = mode;
	}

	@Override
	void setStageHandle(Texture texture) {
		stageTextures[activeStage] = texture;
	}

	/**
	 * Every texture and target factory below gives null here, where a Direct3D renderer would make
	 * the resource, so callers get null back.
	 */
	@Override
	RenderTexture createRenderTexture(PixelFormat format, TextureTarget type, int width, int height) {
		return null;
	}

	@Override
	DepthSurface createDepthBuffer(int width, int height) {
		return null;
	}

	@Override
	ColorSurface createMultisampleTarget(int width, int height, PixelFormat format, TextureTarget type, int samples) {
		return null;
	}

	@Override
	DepthSurface createMultisampleDepthBuffer(int width, int height, int samples) {
		return null;
	}

	@Override
	CubeMapTexture createCubeTexture(int size, boolean mipmaps, int[][] faces) {
		return null;
	}

	/**
	 * Vertex memory of the stand-in device (the binding has no vertex buffers): native memory that
	 * only grows, mapped by address and written by copies.
	 */
	static class MemoryVertexBuffer implements VertexBuffer {
		D3DToolkit device;
		long address;
		int capacity;
		int size;
		int stride;

		MemoryVertexBuffer(D3DToolkit device) {
			this.device = device;
		}

		@Override
		public boolean setIndexedCapacityA(int size, int stride) {
			// The memory only grows: a smaller size keeps the allocation. Growing frees the old
			// memory first, so its bytes are not carried over.
			if (size > capacity) {
				freeBuffer();
				address = device.memory.allocateMemory(size);
				capacity = size;
			}
			this.size = size;
			this.stride = stride;
			return true;
		}

		@Override
		public boolean setIndexedCapacityB(int size, int stride) {
			return setIndexedCapacityA(size, stride);
		}

		@Override
		public boolean setIndexedCapacityC(int size, int stride) {
			return setIndexedCapacityA(size, stride);
		}

		@Override
		public void releaseBuffer() {
			freeBuffer();
		}

		@Override
		public void releaseBufferNow() {
			freeBuffer();
		}

		@Override
		public void releaseBufferDeferred() {
			freeBuffer();
		}

		@Override
		public void freeBuffer() {
			if (address != 0L)
				device.memory.freeMemory(address);
			address = 0L;
			capacity = 0;
			size = 0;
		}

		@Override
		public int getSize() {
			return size;
		}

		@Override
		public int getCapacity() {
			return capacity;
		}

		/** The address of bytes [offset, offset + length), or 0 when they lie outside the buffer. */
		@Override
		public long mapBuffer(int offset, int length) {
			if (address == 0L || offset < 0 || length < 0 || offset + length > capacity)
				return 0L;
			return address + offset;
		}

		@Override
		public long mapBufferRange(int offset, int length) {
			return mapBuffer(offset, length);
		}

		@Override
		public long mapBufferRangeAlt(int offset, int length) {
			return mapBuffer(offset, length);
		}

		/** Mapped memory is the buffer itself, so there is nothing to hand back. */
		@Override
		public void unmapBuffer() {
		}

		@Override
		public void unmapBufferAlt() {
		}

		@Override
		public void unmapBufferNow() {
		}

		@Override
		public boolean writeRange(int offset, int length, long data) {
			long target = mapBuffer(offset, length);
			if (target == 0L)
				return false;
			device.memory.copyMemory(data, target, length);
			return true;
		}

		@Override
		public boolean writeRangeNative(int offset, int length, long data) {
			return writeRange(offset, length, data);
		}

		@Override
		public boolean writeRangeNativeAlt(int offset, int length, long data) {
			return writeRange(offset, length, data);
		}
	}
}
