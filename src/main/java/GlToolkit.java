import belrebex.memory.heap.NativeHeap;
import belrebex.memory.heap.NativeHeapBuffer;

import jaggl.OpenGL;

import java.awt.Canvas;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import sun.misc.Unsafe;

/**
 * The OpenGL renderer's context: it owns the GL binding and the context handle, keeps a copy of
 * the GL state it changes (so that redundant calls are skipped), knows which extensions the
 * driver has, and deletes GL objects on the render thread. Objects released from other threads
 * (finalizers) are queued and deleted on the next begin.
 */
public abstract class GlToolkit extends HardwareRenderer {
	OpenGL gl;
	Canvas canvas;
	long contextHandle;
	/** Holds the shader sources, one single-file group per path. */
	ArchiveStore shaderArchive;

	/**
	 * Taken from the JVM's native byte order once, at construction.
	 */
	boolean bigEndian = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
	boolean littleEndian = !bigEndian;
	/**
	 * Pixel type for int[] pixels in GL_BGRA order: little-endian machines lay an ARGB int out as
	 * the bytes B, G, R, A; big-endian ones need the reversed packed type.
	 */
	int pixelType = bigEndian ? 33639 : 5121;

	/** The texture target enabled on each unit, 0 for none. */
	int[] boundTargets = new int[1];
	/**
	 * Per unit: the texture id bound (0 for none) and the cached combine functions (0 when not yet
	 * in combine mode). setup resizes these to textureUnitCount.
	 */
	int[] boundTextures = new int[1];
	int[] rgbCombineModes = new int[1];
	int[] alphaCombineModes = new int[1];

	boolean mipmapSupported;
	boolean npotSupported;
	boolean rectTextureSupported;
	boolean framebufferSupported;
	boolean blitSupported;
	boolean multisampleSupported;
	boolean bufferObjectsSupported;
	boolean supportsCubeMaps;
	boolean floatTexturesSupported;
	boolean shadersSupported;
	boolean useDisplayLists;
	boolean copyViaReadPixels;
	int sampleCount;

	/**
	 * -1 means unknown, so the first setBlendMode always issues its calls.
	 */
	int blendMode = -1;
	/**
	 * These initial values match GL's initial depth mask and scissor test.
	 */
	boolean depthWrite = true;
	boolean scissorEnabled = false;
	Matrix4 cameraMatrix = new Matrix4();
	Matrix4 inverseMatrix = new Matrix4();
	Matrix4 spriteMatrix = new Matrix4();
	/** Model matrix after the camera, for drawQuads. */
	Matrix4 drawMatrix = new Matrix4();
	/** The projection used for depth sorting, null until a 3D projection was set. */
	Matrix4 depthMatrix;

	int targetWidth;
	int targetHeight;
	int renderOffsetX;
	int renderOffsetY;
	/** Clip rectangle in target pixels: min x, min y, max x, max y. */
	int[] clip = new int[4];
	/** GL samples pixel centres at integer coordinates, so no half-pixel shift is needed. */
	float pixelCenterOffset = 0.0F;

	int textureMemoryUsed;
	int bufferMemory;
	NativeHeap nativeHeap = new NativeHeap();
	Unsafe unsafe;
	/** Big enough for the largest batch: 8191 quads of four 24-byte vertices. */
	static final int SCRATCH_SIZE = 786336;
	/** Scratch bytes for data built on the CPU, e.g. a 128x128 shadow map before its upload. */
	byte[] scratchBytes = new byte[65536];

	/**
	 * log2 of the world units one ground shadow cell covers. Nothing sets it; 5 (32 units, 16
	 * cells a 512-unit tile) gives the 8x8-tile chunks of a 128-cell shadow texture.
	 */
	int tileShift = 5;
	/** tileShift, as the programmable path's ground overlay reads it. */
	int overlayShift = tileShift;
	/** World units per ground shadow cell, 1 << tileShift. */
	int mapSize = 1 << tileShift;
	/** World units per ground overlay cell, 1 << overlayShift. */
	int scaleFactor = 1 << overlayShift;
	/** The indices of the visible ground tiles, gathered per chunk for the shadow draws. */
	BatchBuffer batchBuffer = new BatchBuffer(16384);
	/** The texture state of batched sprite quads: the effect program, or fixed-function combiners. */
	SpriteBatchProgram renderState;
	/** Screen-space textured quads collected and drawn in batches. */
	QuadBatch quadBatch;
	/** A single quad drawn from a vertex buffer, for the programmable path. */
	QuadPass quadPass = new QuadPass(this);
	/** Vertices of x, y, z and u, v floats (20 bytes), as the atlas fonts' glyph meshes hold. */
	VertexFormat textVertexFormat;

	Texture defaultTexture;
	/** The cube map that environment-mapped materials reflect, null when there is none. */
	TextureCube environmentMap;
	float[] matrixBuffer = new float[16];
	GlMatrixStack matrixStack = new GlMatrixStack(this);
	/** Seconds since setup, the clock of animated materials; advanced by begin. */
	float time;
	long startNanos = System.nanoTime();
	OpenGLShaderProgram activeProgram;

	GlVertexBuffer boundArrayBuffer;
	GlIndexBuffer boundElementBuffer;
	VertexFormat vertexFormat;
	VertexBuffer[] vertexBuffers = new VertexBuffer[8];
	IndexBuffer indexBuffer;
	int activeAttributeCount;

	/**
	 * Each array entry is {name, byte size}. These lists are filled from any thread and drained by
	 * processDeletions, always under this object's lock.
	 */
	final List<int[]> pendingTextures = new ArrayList<int[]>();
	final List<int[]> pendingBuffers = new ArrayList<int[]>();
	final List<int[]> pendingRenderbuffers = new ArrayList<int[]>();
	final List<Integer> pendingFramebuffers = new ArrayList<Integer>();
	final List<Integer> pendingPrograms = new ArrayList<Integer>();
	final List<Integer> pendingArbPrograms = new ArrayList<Integer>();
	final List<Integer> pendingShaders = new ArrayList<Integer>();
	/**
	 * One-element array the delete calls read the name from, reused for every name.
	 */
	static int[] nameScratch = new int[1];

	GlToolkit(OpenGL gl, Canvas canvas, long contextHandle, ClientScriptHelper clientScriptHelper,
			RendererHost rendererHost, ArchiveStore shaderArchive) {
		super(clientScriptHelper, rendererHost);
		this.shaderArchive = shaderArchive;
		this.gl = gl;
		this.canvas = canvas;
		this.contextHandle = contextHandle;
		targetWidth = canvas.getWidth();
		targetHeight = canvas.getHeight();
		// The clip starts as the whole canvas at its current size; a canvas not yet laid out
		// reports 0 by 0.
		clip[2] = targetWidth;
		clip[3] = targetHeight;
		// GL reads vertex colour bytes as R, G, B, A.
		colourOrder = 1;
	}

	/**
	 * Reads the driver's version and extensions, sizes the per-unit state and makes the scratch
	 * memory and the default (white) texture.
	 */
	void setup() {
		String version = OpenGL.glGetString(7938);
		// Padding with spaces makes each name match only whole: the first and last names match
		// too, and a name that merely begins another never does.
		String extensions = " " + OpenGL.glGetString(7939) + " ";
		// The major version is the first character, e.g. "2.1" gives 2; a null or empty version
		// counts as 1.
		int major = version == null || version.isEmpty() ? 1 : version.charAt(0) - '0';
		mipmapSupported = extensions.contains(" GL_EXT_framebuffer_object ")
				|| extensions.contains(" GL_SGIS_generate_mipmap ");
		npotSupported = major >= 2 || extensions.contains(" GL_ARB_texture_non_power_of_two ");
		rectTextureSupported = extensions.contains(" GL_ARB_texture_rectangle ");
		framebufferSupported = extensions.contains(" GL_EXT_framebuffer_object ");
		blitSupported = extensions.contains(" GL_EXT_framebuffer_blit ");
		multisampleSupported = extensions.contains(" GL_EXT_framebuffer_multisample ");
		bufferObjectsSupported = extensions.contains(" GL_ARB_vertex_buffer_object ");
		supportsCubeMaps = extensions.contains(" GL_ARB_texture_cube_map ");
		floatTexturesSupported = extensions.contains(" GL_ARB_texture_float ");
		shadersSupported = extensions.contains(" GL_ARB_shading_language_100 ");
		useDisplayLists = true;
		int[] value = new int[1];
		OpenGL.glGetIntegerv(34018, value, 0); // GL_MAX_TEXTURE_UNITS
		// At least one unit, so that unit 0 can always index the per-unit arrays.
		textureUnitCount = Math.max(1, value[0]);
		boundTargets = new int[textureUnitCount];
		boundTextures = new int[textureUnitCount];
		rgbCombineModes = new int[textureUnitCount];
		alphaCombineModes = new int[textureUnitCount];
		// sampleCount stays 0 without the multisample extension.
		if (multisampleSupported) {
			OpenGL.glGetIntegerv(36183, value, 0); // GL_MAX_SAMPLES
			sampleCount = value[0];
		}
		// Multisampled targets are resolved by a blit, so both extensions are needed.
		supportsMultiTarget = multisampleSupported && blitSupported;
		supportsDepth = multisampleSupported && blitSupported;
		try {
			Field f = Unsafe.class.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			unsafe = (Unsafe) f.get(null);
			scratchBuffer = ByteBuffer.allocateDirect(SCRATCH_SIZE).order(ByteOrder.nativeOrder());
			// The direct buffer's native address, read from the address field that Buffer
			// declares.
			scratchAddress = unsafe.getLong(scratchBuffer, unsafe.objectFieldOffset(Buffer.class.getDeclaredField("address")));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		defaultTexture = new Texture2D(this, 1, 1, new int[] {-1}, 0, 0);
		textureCache = new TextureCache(this, clientScriptHelper);
		quadBatch = new QuadBatch(this, 128);
		textVertexFormat = createVertexFormat(new VertexAttributeGroup[] {new VertexAttributeGroup(
				new VertexAttribute[] {VertexAttribute.POSITION, VertexAttribute.TEXCOORD_FLOAT2})});
		// The fixed-function state is made first, so it stays in place when the effect program
		// cannot be built.
		renderState = new FixedSpriteBatchProgram(this);
		if (shadersSupported)
			try {
				renderState = new ShaderSpriteBatchProgram(this);
			} catch (MessageException e) {
				// without the effect the fixed-function combiners draw the sprites
			}
		// Sends the cached blend, depth-mask and scissor settings, and the viewport and clip, to
		// the context.
		applyState();
	}

	// ---- deferred deletion ----

	/** Deletes every object released since the last call; runs on the render thread. */
	void processDeletions() {
		// The same lock the queueing methods take, so releases from other threads cannot change
		// the lists while they are drained.
		synchronized (this) {
			for (int[] t : pendingTextures) {
				nameScratch[0] = t[0];
				OpenGL.glDeleteTextures(1, nameScratch, 0);
				// Textures and renderbuffers both count against textureMemoryUsed; buffers count
				// against bufferMemory.
				textureMemoryUsed -= t[1];
			}
			pendingTextures.clear();
			for (int[] b : pendingBuffers) {
				nameScratch[0] = b[0];
				OpenGL.glDeleteBuffersARB(1, nameScratch, 0);
				bufferMemory -= b[1];
			}
			pendingBuffers.clear();
			for (int[] r : pendingRenderbuffers) {
				nameScratch[0] = r[0];
				OpenGL.glDeleteRenderbuffersEXT(1, nameScratch, 0);
				textureMemoryUsed -= r[1];
			}
			pendingRenderbuffers.clear();
			for (int id : pendingFramebuffers) {
				nameScratch[0] = id;
				OpenGL.glDeleteFramebuffersEXT(1, nameScratch, 0);
			}
			pendingFramebuffers.clear();
			for (int id : pendingArbPrograms) {
				nameScratch[0] = id;
				OpenGL.glDeleteProgramsARB(1, nameScratch, 0);
			}
			pendingArbPrograms.clear();
			for (int id : pendingPrograms)
				OpenGL.glDeleteProgram(id);
			pendingPrograms.clear();
			for (int id : pendingShaders)
				OpenGL.glDeleteShader(id);
			pendingShaders.clear();
		}
	}

	/**
	 * Only queues the name and its byte size; any thread may call this, and the GL call waits for
	 * processDeletions on the render thread.
	 */
	synchronized void releaseTextureId(int id, int size) {
		pendingTextures.add(new int[] {id, size});
	}

	synchronized void deleteBuffer(int id, int size) {
		pendingBuffers.add(new int[] {id, size});
	}

	synchronized void deleteRenderbuffer(int id, int size) {
		pendingRenderbuffers.add(new int[] {id, size});
	}

	synchronized void deleteFramebuffer(int id) {
		pendingFramebuffers.add(id);
	}

	/** Deletes a GLSL program object. */
	synchronized void deleteProgram(int id) {
		pendingPrograms.add(id);
	}

	/** Deletes an ARB assembly program. */
	synchronized void deleteArbProgram(int id) {
		pendingArbPrograms.add(id);
	}

	synchronized void releaseShader(int id) {
		pendingShaders.add(id);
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
			byte[] data = loadShaderSource(name);
			// Misses are not kept, so a later call reads the archive again.
			if (data == null)
				return null;
			try {
				program = new GlTerrain(this, new ManifestDecoder(data));
			} catch (VersionMismatchException e) {
				return null;
			}
			programs.put(name, program);
		}
		return program;
	}

	/** The text of the shader file at path, or null when the archive has no such file. */
	byte[] loadShaderSource(String path) {
		return shaderArchive.readFileByNames(path, "", 0);
	}

	// ---- capabilities ----

	boolean supportsFloatTextures() {
		return floatTexturesSupported;
	}

	boolean supportsShaders() {
		return shadersSupported;
	}

	/** Effect programs are GLSL programs here. */
	@Override
	boolean supportsEffects() {
		return supportsShaders();
	}

	/** GL samples texel centres at pixel centres, so no shift is needed. */
	@Override
	float getPixelOffset() {
		return 0.0F;
	}

	/** Programmable when the driver has shaders and they are enabled, else fixed-function. */
	PipelineMode getPipelineMode() {
		return shadersEnabled && supportsShaders() ? PipelineMode.PROGRAMMABLE : PipelineMode.FIXED;
	}

	/** The offset to a texel centre, as getPixelOffset. */
	float getTexelOffset() {
		return getPixelOffset();
	}

	/** The surface drawn to, as getActiveFramebuffer. */
	RenderResource getRenderTarget(int unused) {
		return getActiveFramebuffer(unused);
	}

	/**
	 * Readies a draw made outside the quad batch: the quads batched so far are drawn first, so
	 * that the draw lands over them.
	 */
	void beginDraw() {
		if (quadBatch != null)
			quadBatch.flush();
	}

	/** A texture of width by height ARGB pixels. */
	Texture2D createTexture(int width, int height, boolean mipmaps, int[] pixels) {
		return new Texture2D(this, width, height, mipmaps, pixels, 0, width);
	}

	boolean supportsEnvironmentMaps() {
		return supportsCubeMaps;
	}

	// ---- textures ----

	int activeUnit() {
		return activeTextureUnit;
	}

	void setActiveTextureUnit(int unit) {
		if (unit != activeTextureUnit) {
			OpenGL.glActiveTexture(33984 + unit);
			activeTextureUnit = unit;
		}
	}

	/**
	 * Binds id to target on the active unit. Only one target stays enabled per unit: a different
	 * target is unbound and disabled first. Target 0 unbinds the unit.
	 */
	void bindTextureTarget(int target, int id) {
		int unit = activeTextureUnit;
		int old = boundTargets[unit];
		// A different target drops the cached id, so the id below is always bound afresh.
		if (old != target) {
			if (old != 0) {
				OpenGL.glBindTexture(old, 0);
				OpenGL.glDisable(old);
			}
			// Target 0 leaves the unit with no target enabled.
			if (target != 0)
				OpenGL.glEnable(target);
			boundTargets[unit] = target;
			boundTextures[unit] = 0;
		}
		if (target != 0 && boundTextures[unit] != id) {
			OpenGL.glBindTexture(target, id);
			boundTextures[unit] = id;
		}
	}

	void bindTexture(Texture texture) {
		if (texture == null)
			bindTextureTarget(0, 0);
		else
			bindTextureTarget(texture.target, texture.textureId);
	}

	/**
	 * Binds a texture handed out as a TextureHandle: one of this toolkit's textures, or one level
	 * of a GLTexture, which binds the whole texture.
	 */
	void bindTexture(TextureHandle texture) {
		if (texture instanceof GLTexture.LevelView)
			bindTexture(((GLTexture.LevelView) texture).texture);
		else
			bindTexture((Texture) texture);
	}

	void bindTexture(AbstractTexture texture) {
		if (texture == null)
			bindTextureTarget(0, 0);
		else
			bindTextureTarget(texture.target, texture.textureId);
	}

	void resetTexture() {
		bindTextureTarget(0, 0);
	}

	TextureCube getEnvironmentMap() {
		return environmentMap;
	}

	void setEnvironmentMap(TextureCube map) {
		environmentMap = map;
	}

	/** Turns generation of the s, t and r texture coordinates on the active unit on or off. */
	void setTexGenState(boolean enabled) {
		// 3168 to 3170 are GL_TEXTURE_GEN_S, T and R; q is left as it is.
		for (int coord = 3168; coord <= 3170; coord++)
			if (enabled)
				OpenGL.glEnable(coord);
			else
				OpenGL.glDisable(coord);
	}

	// ---- texture environment ----

	/** Sets the combine functions of the active unit (GL_COMBINE mode). */
	void setCombineModes(int rgbMode, int alphaMode) {
		int unit = activeTextureUnit;
		// Cached 0 for both means the unit was never put in combine mode. No combine function is
		// 0, so only the first call on a unit switches the env mode.
		if (rgbCombineModes[unit] == 0 && alphaCombineModes[unit] == 0)
			OpenGL.glTexEnvi(8960, 8704, 34160); // GL_TEXTURE_ENV_MODE = GL_COMBINE
		if (rgbCombineModes[unit] != rgbMode) {
			OpenGL.glTexEnvi(8960, 34161, rgbMode);
			rgbCombineModes[unit] = rgbMode;
		}
		if (alphaCombineModes[unit] != alphaMode) {
			OpenGL.glTexEnvi(8960, 34162, alphaMode);
			alphaCombineModes[unit] = alphaMode;
		}
	}

	/** The GL combiner source of each SimpleEnum code: previous, texture, primary colour, constant. */
	static final int[] COMBINE_SOURCES = {34168, 5890, 34167, 34166};

	void setActiveUnit(int unit) {
		setActiveTextureUnit(unit);
	}

	/** Sets the combine functions of the active unit for colour and for alpha. */
	void setCombineOps(Alignment colourOp, Alignment alphaOp) {
		setCombineModes(getCombineMode(colourOp.code), getCombineMode(alphaOp.code));
	}

	/**
	 * Sets the colour and alpha combine functions of texture units 0, 1 and 2, those the device
	 * has, and leaves the active unit as it was.
	 */
	void setTextureOps(Alignment unit0, Alignment unit1, Alignment unit2) {
		Alignment[] ops = {unit0, unit1, unit2};
		int active = activeTextureUnit;
		// Each unit gets the same function for colour and alpha; on a 2-unit device unit2 is
		// ignored.
		for (int unit = 0; unit < ops.length && unit < textureUnitCount; unit++) {
			setActiveTextureUnit(unit);
			setCombineOps(ops[unit], ops[unit]);
		}
		setActiveTextureUnit(active);
	}

	/** setCombineOps, as the sprite batch program names it. */
	void setCombineModes(Alignment colourOp, Alignment alphaOp) {
		setCombineOps(colourOp, alphaOp);
	}

	/** setColourSource, as the sprite batch program names it. */
	void setColorArg(int index, SimpleEnum source) {
		setColourSource(index, source);
	}

	/** setAlphaSource, as the sprite batch program names it. */
	void setAlphaArg(int index, SimpleEnum source) {
		setAlphaSource(index, source);
	}

	/** The named effect program, as getProgram gives it, but a missing one throws MessageException. */
	Terrain loadShader(String name) throws MessageException {
		Terrain program = getProgram(name);
		if (program == null)
			throw new MessageException(name);
		return program;
	}

	/** Takes source index (0 to 2) of the active unit's colour combiner from the source's colour. */
	void setColourSource(int index, SimpleEnum source) {
		// The colour argument reads the source's colour (GL_SRC_COLOR).
		setRgbCombineSource(index, COMBINE_SOURCES[source.code], 768);
	}

	/** Takes source index (0 to 2) of the active unit's alpha combiner from the source's alpha. */
	void setAlphaSource(int index, SimpleEnum source) {
		// The alpha argument reads the source's alpha (GL_SRC_ALPHA).
		setAlphaCombineSource(index, COMBINE_SOURCES[source.code], 770);
	}

	/** Selects the matrix stack that getMatrixStack loads: 0 model-view, 1 projection, 2 texture. */
	void setMatrixMode(Mode mode) {
		// Any other code selects model-view.
		OpenGL.glMatrixMode(mode.code == 2 ? 5890 : mode.code == 1 ? 5889 : 5888);
	}

	/** The GL matrix stack of the current matrix mode. */
	GlMatrixStack getMatrixStack() {
		return matrixStack;
	}

	/** Loads GL's projection with projection and its model-view with model followed by camera. */
	void combineMatrices(Matrix4 model, Matrix4 camera, Matrix4 projection) {
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadMatrixf(projection.toMatrix4x4(matrixBuffer), 0);
		drawMatrix.multiply(model, camera);
		OpenGL.glMatrixMode(5888);
		// Model-view stays the current matrix mode afterwards.
		OpenGL.glLoadMatrixf(drawMatrix.toMatrix4x4(matrixBuffer), 0);
	}

	/** Draws with program, or with the fixed pipeline when it is null. */
	void bindProgram(ShaderProgram program) {
		OpenGL.glUseProgram(program == null ? 0 : program.programId);
	}

	/** Sets source index (0 to 2) of the RGB combiner and its operand. */
	void setRgbCombineSource(int index, int source, int operand) {
		// Source and operand enums run consecutively, so index 0 to 2 selects SOURCE0 to SOURCE2
		// and OPERAND0 to OPERAND2.
		OpenGL.glTexEnvi(8960, 34176 + index, source);
		OpenGL.glTexEnvi(8960, 34192 + index, operand);
	}

	/** Sets source index (0 to 2) of the alpha combiner and its operand. */
	void setAlphaCombineSource(int index, int source, int operand) {
		// Same layout for the alpha sources and operands.
		OpenGL.glTexEnvi(8960, 34184 + index, source);
		OpenGL.glTexEnvi(8960, 34200 + index, operand);
	}

	void setTextureEnvColor(float r, float g, float b, float a) {
		OpenGL.glTexEnvfv(8960, 8705, new float[] {r, g, b, a}, 0);
	}

	/**
	 * The combine function for a draw mode: 1 multiplies by the colour, 2 adds it, 3 subtracts
	 * it, and any other mode takes the texture alone.
	 */
	int getCombineMode(int mode) {
		if (mode == 1)
			return 8448; // GL_MODULATE
		if (mode == 2)
			return 260; // GL_ADD
		if (mode == 3)
			return 34023; // GL_SUBTRACT
		return 7681; // GL_REPLACE
	}

	/** Combines the active unit's texture with the vertex colour by a draw mode. */
	@Override
	public void setTextureMode(int mode) {
		// Alpha always modulates, so vertex alpha still fades the draw whatever the colour mode.
		setCombineModes(getCombineMode(mode), 8448);
	}

	// ---- blending, depth, alpha ----

	/** 0 draws opaque, 1 blends by source alpha, 2 adds, 3 multiplies with the target. */
	@Override
	public void setBlendMode(int mode) {
		if (mode == blendMode)
			return;
		if (mode == 0)
			OpenGL.glDisable(3042);
		else {
			// A cached -1 (unknown) or 0 means GL_BLEND may be off.
			if (blendMode <= 0)
				OpenGL.glEnable(3042);
			// Mode 1 blends by source alpha, mode 2 adds source times its alpha to the target, and
			// mode 3 gives target colour times source.
			if (mode == 1)
				OpenGL.glBlendFunc(770, 771);
			else if (mode == 2)
				OpenGL.glBlendFunc(770, 1);
			else if (mode == 3)
				OpenGL.glBlendFunc(774, 0);
		}
		blendMode = mode;
	}

	/**
	 * Clears the bound target: bit 0 of flags clears the colour to the ARGB colour, bit 1 the
	 * depth.
	 */
	void clear(int flags, int colour) {
		int mask = 0;
		if ((flags & 1) != 0) {
			// ARGB to GL's RGBA floats: 0xFF336699 gives 0.2, 0.4, 0.6, 1.0. The unsigned shift
			// keeps alpha positive for values of 0x80 and above.
			OpenGL.glClearColor((colour >> 16 & 0xff) / 255.0F, (colour >> 8 & 0xff) / 255.0F, (colour & 0xff) / 255.0F,
					(colour >>> 24) / 255.0F);
			mask |= 16384; // GL_COLOR_BUFFER_BIT
		}
		if ((flags & 2) != 0) {
			// depth writes must be on for the depth clear to take effect
			setDepthWrite(true);
			mask |= 256; // GL_DEPTH_BUFFER_BIT
		}
		if (mask != 0)
			OpenGL.glClear(mask);
	}

	/** Turns the fixed-function lighting (GL_LIGHTING) on or off. */
	void setLighting(boolean enabled) {
		if (enabled)
			OpenGL.glEnable(2896);
		else
			OpenGL.glDisable(2896);
		lightingEnabled = enabled;
	}

	/** Lit or unlit drawing, as the ground overlay switches it around its draws. */
	void setRenderState(boolean enabled) {
		setLighting(enabled);
	}

	/** Face culling: 1 culls back faces, 2 front faces; 0 or below draws both sides. */
	@Override
	public void setCullMode(int mode) {
		if (mode > 0) {
			OpenGL.glEnable(2884); // GL_CULL_FACE
			// Any positive mode other than 2 culls back faces.
			OpenGL.glCullFace(mode == 2 ? 1028 : 1029); // GL_FRONT : GL_BACK
		} else
			OpenGL.glDisable(2884);
	}

	/** Makes unit the active texture unit, the last the device has if it has fewer. */
	@Override
	public void setTextureUnit(int unit) {
		// With 4 units, 7 becomes 3 and -1 becomes 0.
		setActiveTextureUnit(Math.max(0, Math.min(unit, textureUnitCount - 1)));
	}

	/** Sets how the active unit's texture combines with the colour, as setTextureMode. */
	void setTextureEnv(int mode) {
		setTextureMode(mode);
	}

	void setDepthWrite(boolean enabled) {
		if (enabled != depthWrite) {
			OpenGL.glDepthMask(enabled);
			depthWrite = enabled;
		}
	}

	/** Sets the colour (ARGB) of draws made without a colour array. */
	void setGlobalColor(int colour) {
		// Each cast keeps the low byte: 0x80FF0000 gives red 255, green 0, blue 0, alpha 128.
		OpenGL.glColor4ub((byte) (colour >> 16), (byte) (colour >> 8), (byte) colour, (byte) (colour >>> 24));
	}

	/** Sets the alpha that untextured and modulated draws are multiplied by. */
	void setAlpha(float alpha) {
		alphaLevel = alpha;
		// Replaces any colour set by setGlobalColor with white at this alpha.
		OpenGL.glColor4f(1.0F, 1.0F, 1.0F, alpha);
	}

	/** Back to the state 3D drawing starts from: blending by alpha, depth writes on, no texture. */
	void resetState() {
		setActiveTextureUnit(0);
		resetTexture();
		setTextureMode(1);
		setBlendMode(1);
		setDepthWrite(true);
		setAlpha(1.0F);
	}

	/** Re-sends every cached setting to GL, e.g. after something changed GL state behind it. */
	void applyState() {
		int mode = blendMode;
		// Forgetting the cached mode makes setBlendMode send its calls; a never-set mode (-1)
		// becomes alpha blending.
		blendMode = -1;
		setBlendMode(mode < 0 ? 1 : mode);
		// Called directly, since setDepthWrite skips a value equal to the cached one.
		OpenGL.glDepthMask(depthWrite);
		if (scissorEnabled)
			OpenGL.glEnable(3089);
		else
			OpenGL.glDisable(3089);
		bindFramebuffer();
	}

	// ---- target, viewport, projection, scissor ----

	@Override
	void bindFramebuffer() {
		OpenGL.glViewport(renderOffsetX, renderOffsetY, targetWidth, targetHeight);
		applyClip();
	}

	@Override
	void refreshFramebuffer() {
		bindFramebuffer();
	}

	/** Moves the drawing origin, e.g. to draw a region of the screen into a smaller target. */
	void setRenderOffset(int x, int y) {
		renderOffsetX = x;
		renderOffsetY = y;
		bindFramebuffer();
	}

	/** A pixel-exact projection for 2D drawing: x right, y down, origin at the top left. */
	void resetProjection() {
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadIdentity();
		// Bottom is targetHeight and top is 0, which flips y so it grows downwards; z 0 lies
		// within -1 to 1.
		OpenGL.glOrtho(0.0, targetWidth, targetHeight, 0.0, -1.0, 1.0);
		OpenGL.glMatrixMode(5888);
		OpenGL.glLoadIdentity();
	}

	/** Sets up 2D drawing: the 2D projection, no depth test or writes, unit 0 active. */
	void prepare2D() {
		// Also runs the queued deletions, as begin does.
		processDeletions();
		resetProjection();
		// Depth test (2929) and fog (2912) are both turned off.
		OpenGL.glDisable(2929);
		OpenGL.glDisable(2912);
		setDepthWrite(false);
		setActiveTextureUnit(0);
	}

	/**
	 * Copies the clip rectangle, not the GL viewport; out needs at least 4 entries.
	 */
	void getViewport(int[] out) {
		out[0] = clip[0];
		out[1] = clip[1];
		out[2] = clip[2];
		out[3] = clip[3];
	}

	float getViewportOffset() {
		return pixelCenterOffset;
	}

	void setScissorEnabled(boolean enabled) {
		if (enabled != scissorEnabled) {
			if (enabled)
				OpenGL.glEnable(3089);
			else
				OpenGL.glDisable(3089);
			scissorEnabled = enabled;
		}
	}

	/** Limits drawing to [minX, maxX) x [minY, maxY) in target pixels, y down. */
	@Override
	public void setScissor(int minX, int minY, int maxX, int maxY) {
		// Clamped to the target: (-10, 5, 900, 700) on 800x600 becomes (0, 5, 800, 600).
		clip[0] = Math.max(0, minX);
		clip[1] = Math.max(0, minY);
		clip[2] = Math.min(targetWidth, maxX);
		clip[3] = Math.min(targetHeight, maxY);
		applyClip();
	}

	@Override
	Framebuffer createFrameBuffer() {
		return new RenderFramebuffer(this);
	}

	@Override
	DepthSurface createDepthBuffer(int width, int height) {
		return new RenderBuffer(this, PixelFormat.DEPTH, TextureTarget.DEPTH, width, height);
	}

	@Override
	ColorSurface createMultisampleTarget(int width, int height, PixelFormat format, TextureTarget type, int samples) {
		return new RenderBuffer(this, format, type, width, height, samples);
	}

	@Override
	DepthSurface createMultisampleDepthBuffer(int width, int height, int samples) {
		return new RenderBuffer(this, PixelFormat.DEPTH, TextureTarget.DEPTH, width, height, samples);
	}

	@Override
	void resetViewport() {
		resetScissor();
		bindFramebuffer();
	}

	/** 0 turns the depth test and depth writes off, any other mode turns them on. */
	@Override
	void setDepthMode(int mode) {
		if (mode == 0) {
			OpenGL.glDisable(2929);
			setDepthWrite(false);
		} else {
			OpenGL.glEnable(2929);
			setDepthWrite(true);
		}
	}

	@Override
	void setWriteMask(int mask) {
		// Bits 0 to 3 enable red, green, blue and alpha writes; 7 writes colour but keeps alpha.
		OpenGL.glColorMask((mask & 1) != 0, (mask & 2) != 0, (mask & 4) != 0, (mask & 8) != 0);
	}

	/** 0 turns the alpha test off; other modes keep only fragments with some alpha. */
	@Override
	void setAlphaMode(int mode) {
		if (mode == 0)
			OpenGL.glDisable(3008);
		else {
			OpenGL.glEnable(3008);
			// Only fully transparent fragments are discarded.
			OpenGL.glAlphaFunc(516, 0.0F); // GL_GREATER
		}
	}

	void resetScissor() {
		clip[0] = 0;
		clip[1] = 0;
		clip[2] = targetWidth;
		clip[3] = targetHeight;
		applyClip();
	}

	void applyClip() {
		int width = Math.max(0, clip[2] - clip[0]);
		int height = Math.max(0, clip[3] - clip[1]);
		// The clip is y-down but GL's scissor origin is the bottom left, so the edges are flipped:
		// on a 600-pixel target, clip rows 100 to 300 become y 300, height 200. Crossed edges give
		// a zero size rather than a negative one.
		OpenGL.glScissor(clip[0] + renderOffsetX, targetHeight - clip[3] + renderOffsetY, width, height);
	}

	/** Reads a rectangle of the target (y down) as ARGB ints, top row first. */
	int[] readPixels(int x, int y, int width, int height) {
		int[] raw = new int[width * height];
		// GL's row 0 is the bottom one, so reading rows 10 to 29 of a 600-row target starts at GL
		// row 570. The copy below then reverses the rows so the top row comes first.
		OpenGL.glReadPixelsi(x, targetHeight - y - height, width, height, 32993, pixelType, raw, 0);
		int[] pixels = new int[width * height];
		for (int row = 0; row < height; row++)
			System.arraycopy(raw, (height - 1 - row) * width, pixels, row * width, width);
		return pixels;
	}

	// ---- buffers and vertex state ----

	void bindArrayBuffer(GlVertexBuffer buffer) {
		if (buffer != boundArrayBuffer) {
			OpenGL.glBindBufferARB(34962, buffer == null ? 0 : buffer.bufferId);
			boundArrayBuffer = buffer;
		}
	}

	void bindElementBuffer(GlIndexBuffer buffer) {
		if (buffer != boundElementBuffer) {
			OpenGL.glBindBufferARB(34963, buffer == null ? 0 : buffer.bufferId);
			boundElementBuffer = buffer;
		}
	}

	NativeHeapBuffer allocateHeapBuffer(int size, boolean clear) {
		return nativeHeap.allocate(size, clear);
	}

	VertexBuffer createVertexBuffer(boolean dynamic) {
		return new GlVertexBuffer2(this, dynamic);
	}

	/** Vertex data for the fixed-function path, in a buffer object when the driver has them. */
	GlVertexArray createVertexBuffer(int stride, byte[] data, int size, boolean dynamic) {
		// Without buffer objects, the data stays in client memory.
		if (bufferObjectsSupported)
			return new GlVertexBuffer(this, stride, data, size, dynamic);
		return new StagingVertexBuffer(this, stride, data, size);
	}

	/** A buffer of 16-bit indices. */
	IndexBuffer createIndexBuffer(boolean dynamic) {
		return new GlIndexBuffer2(this, TextureTarget.STATIC_USAGE, dynamic);
	}

	/** A static buffer of count 16-bit indices, for one upload. */
	IndexBuffer createIndexBuffer(int count) {
		IndexBuffer buffer = createIndexBuffer(false);
		buffer.allocate(count);
		return buffer;
	}

	/** Index data for the fixed-function path, in a buffer object when the driver has them. */
	GlIndexArray createIndexBuffer(int type, byte[] data, int size, boolean dynamic) {
		if (bufferObjectsSupported)
			return new GlIndexBuffer(this, type, data, size, dynamic);
		return new StagingIndexBuffer(this, type, data, size);
	}

	/** GL needs no device object for a vertex layout; the groups are read when drawing. */
	VertexFormat createVertexFormat(VertexAttributeGroup[] groups) {
		return new NullVertexFormat(groups);
	}

	void setVertexFormat(VertexFormat format) {
		vertexFormat = format;
	}

	void bindVertexBuffer(int stream, VertexBuffer buffer) {
		vertexBuffers[stream] = buffer;
	}

	void setIndexBuffer(IndexBuffer buffer) {
		indexBuffer = buffer;
	}

	/**
	 * Binds the state's texture (unless its id is the one bound last), loads its texture transform
	 * and its model matrix after the camera, and draws its quads as two triangles each.
	 */
	void drawQuads(DrawState state) {
		int id = state.texture == null ? 0 : state.texture.textureId;
		// state.textureId holds the id last bound for this state, with 0 standing for no texture.
		if (id != state.textureId) {
			bindTexture(state.texture);
			state.textureId = id;
		}
		OpenGL.glMatrixMode(5890); // GL_TEXTURE
		OpenGL.glLoadMatrixf(state.transform.toMatrix4x4(matrixBuffer), 0);
		drawMatrix.multiply(state.matrix, viewMatrix);
		OpenGL.glMatrixMode(5888); // GL_MODELVIEW
		OpenGL.glLoadMatrixf(drawMatrix.toMatrix4x4(matrixBuffer), 0);
		// Four vertices and two triangles per quad: 5 quads draw 20 vertices as 10 triangles.
		drawIndexed(indexBuffer, Orientation2.TRIANGLES, 0, state.quadCount * 4, 0, state.quadCount * 2);
	}

	/**
	 * Points the fixed-function vertex arrays at the attributes: position, normal, colour and
	 * texture coordinates. A null attribute turns its array off.
	 */
	void setVertexAttributes(VertexAttribute2 position, VertexAttribute2 normal, VertexAttribute2 color,
			VertexAttribute2 texCoord) {
		setClientArray(32884, position); // GL_VERTEX_ARRAY
		setClientArray(32885, normal); // GL_NORMAL_ARRAY
		setClientArray(32886, color); // GL_COLOR_ARRAY
		setClientArray(32888, texCoord); // GL_TEXTURE_COORD_ARRAY
	}

	void setClientArray(int array, VertexAttribute2 attribute) {
		if (attribute == null) {
			OpenGL.glDisableClientState(array);
			return;
		}
		GlVertexArray buffer = attribute.buffer;
		// Client arrays need buffer 0 bound so that GL reads the pointer as a memory address; with
		// a buffer object bound, it is an offset into that buffer.
		bindArrayBuffer(buffer instanceof GlVertexBuffer ? (GlVertexBuffer) buffer : null);
		long pointer = buffer.getPointer() + attribute.offset;
		int stride = buffer.getStride();
		if (array == 32884)
			OpenGL.glVertexPointer(attribute.size, attribute.type, stride, pointer);
		else if (array == 32885)
			OpenGL.glNormalPointer(attribute.type, stride, pointer);
		else if (array == 32886)
			OpenGL.glColorPointer(attribute.size, attribute.type, stride, pointer);
		else
			OpenGL.glTexCoordPointer(attribute.size, attribute.type, stride, pointer);
		OpenGL.glEnableClientState(array);
	}

	/** Draws count vertices of the arrays set by setVertexAttributes, from vertex first. */
	void drawArrays(int mode, int first, int count) {
		OpenGL.glDrawArrays(mode, first, count);
	}

	/**
	 * Binds the texture of texture definition id, or none when id is negative or the texture is
	 * not loaded yet.
	 */
	void setTexture(int id) {
		Texture2D texture = null;
		// textureCache is made by setup; before that, and for negative ids, the unit is unbound.
		if (id >= 0 && textureCache != null) {
			ColourTint definition = clientScriptHelper.getTint(id, 2103778817);
			if (definition != null)
				texture = textureCache.getTexture(definition);
		}
		bindTexture(texture);
	}

	void setActiveAttributeCount(int count) {
		activeAttributeCount = count;
	}

	@Override
	CubeMapTexture createCubeTexture(int size, boolean mipmaps, int[][] faces) {
		return new CubeMapTexture(this, PixelFormat.RGBA, TextureTarget.UNSIGNED_BYTE, size, mipmaps, faces);
	}

	/** The environment (cube map) of that texture definition, the GL toolkit's own kind. */
	@Override
	public WebLauncher getPrimitive(int id) {
		// A new object on every call; none is kept.
		return new DefinitionCubeMap(this, id);
	}

	/** Starts a frame's drawing: objects released since the last frame are deleted. */
	void begin() {
		processDeletions();
		// Both clocks count from startNanos: 2.5 s gives time 2.5 and clock 2500. The int cast
		// wraps after 2^31 ms, about 24.8 days.
		time = (System.nanoTime() - startNanos) / 1.0E9F;
		clock = (int) ((System.nanoTime() - startNanos) / 1000000L);
		activeAttributeCount = 0;
		// Stream, index and layout bindings from the last frame are dropped, so each frame sets
		// its own.
		indexBuffer = null;
		vertexFormat = null;
		for (int i = 0; i < vertexBuffers.length; i++)
			vertexBuffers[i] = null;
	}

	/**
	 * GL primitive modes by primitive code: points, lines, line strip, triangles, triangle strip,
	 * triangle fan.
	 */
	static final int[] PRIMITIVE_MODES = {0, 1, 3, 4, 5, 6};

	@Override
	void drawPrimitives(Orientation2 primitive, int first, int primitiveCount) {
		int mode = PRIMITIVE_MODES[primitive.code];
		int count = mode == 0 ? primitiveCount : mode == 1 ? primitiveCount * 2 : mode == 3 ? primitiveCount + 1
				: mode == 4 ? primitiveCount * 3 : primitiveCount + 2;
		drawArrays(mode, first, count);
	}

	/**
	 * Draws primitiveCount primitives from the index buffer, starting at index firstIndex; the
	 * vertices used lie in [firstVertex, firstVertex + vertexCount).
	 */
	void drawIndexed(IndexBuffer buffer, Orientation2 primitive, int firstVertex, int vertexCount, int firstIndex,
			int primitiveCount) {
		if (!(buffer instanceof GlIndexBuffer2))
			return;
		GlIndexBuffer2 indices = (GlIndexBuffer2) buffer;
		int mode = PRIMITIVE_MODES[primitive.code];
		int count = mode == 0 ? primitiveCount : mode == 1 ? primitiveCount * 2 : mode == 3 ? primitiveCount + 1
				: mode == 4 ? primitiveCount * 3 : primitiveCount + 2;
		int size = buffer.getFormat().flagValue * 881930587;
		// A buffer object is bound and offset into; without one the indices are read from memory.
		bindElementBuffer(null);
		indices.ensureBuffer();
		if (indices.bufferName > 0)
			OpenGL.glBindBufferARB(34963, indices.bufferName);
		// size is the index width in bytes: 4 draws 32-bit indices, any other width 16-bit ones.
		// The last argument counts in bytes, so skipping 30 16-bit indices gives 60. With a buffer
		// bound, GL reads it as an offset into that buffer, otherwise as a client address.
		OpenGL.glDrawElements(mode, count, size == 4 ? 5125 : 5123, indices.getNativeAddress() + (long) firstIndex * size);
		OpenGL.glBindBufferARB(34963, 0);
	}

	/** Draws from the index buffer set by setIndexBuffer, as drawIndexed with a buffer does. */
	void drawIndexed(Orientation2 primitive, int firstVertex, int vertexCount, int firstIndex, int primitiveCount) {
		drawIndexed(indexBuffer, primitive, firstVertex, vertexCount, firstIndex, primitiveCount);
	}

	/** Draws count indices of 16-bit type from the buffer, starting at index first. */
	void drawIndexed(GlIndexArray buffer, int primitive, int first, int count) {
		if (buffer instanceof GlIndexBuffer)
			bindElementBuffer((GlIndexBuffer) buffer);
		else
			bindElementBuffer(null);
		// 16-bit indices, so index 100 starts 200 bytes in.
		OpenGL.glDrawElements(primitive, count, 5123, buffer.getDataPointer() + first * 2L);
	}

	// ---- pixel formats ----

	/** The GL client format of a pixel format, by its component count. */
	static int format(PixelFormat format) {
		switch (format.iconScale * 1893733759) {
		// Any count other than 2, 3 or 4 gives GL_LUMINANCE.
		case 4:
			return 6408; // GL_RGBA
		case 3:
			return 6407; // GL_RGB
		case 2:
			return 6410; // GL_LUMINANCE_ALPHA
		default:
			return 6409; // GL_LUMINANCE
		}
	}

	/** The GL component type of a data type, by its size in bytes. */
	static int type(TextureTarget type) {
		switch (type.flagValue * 881930587) {
		// Sizes other than 2, 3 or 4 give GL_UNSIGNED_BYTE.
		case 4:
			return 5126; // GL_FLOAT
		case 3:
			return 5125; // GL_UNSIGNED_INT
		case 2:
			return 5131; // GL_HALF_FLOAT
		default:
			return 5121; // GL_UNSIGNED_BYTE
		}
	}

	/** The internal format for a pixel format stored as a data type; floats keep their precision. */
	static int internalFormat(PixelFormat format, TextureTarget type) {
		int components = format.iconScale * 1893733759;
		int size = type.flagValue * 881930587;
		// Float sizes pick a float internal format: 4 bytes with 4 components give GL_RGBA32F, 2
		// bytes GL_RGBA16F. Other sizes use the client format as the internal one.
		if (size == 4)
			return components == 4 ? 34836 : components == 3 ? 34837 : components == 2 ? 34841 : 34840;
		if (size == 2)
			return components == 4 ? 34842 : components == 3 ? 34843 : components == 2 ? 34847 : 34846;
		return format(format);
	}
}
