import java.nio.ByteBuffer;

/**
 * Base of the hardware renderers (OpenGL and Direct3D). The target a framebuffer draws into is
 * bound by the framebuffer itself; the renderer then fits its own state (viewport, scissor,
 * projection) to the new target.
 */
public abstract class HardwareRenderer extends PlainRenderer {
	/** The alpha that draws are multiplied by; changed through setAlpha. */
	float alphaLevel = 1.0F;
	/** Native scratch memory in which vertex and index data are built before an upload. */
	ByteBuffer scratchBuffer;
	/** The native address of scratchBuffer, passed to the buffers' uploads. */
	long scratchAddress;
	/** 0 when the device reads vertex colours as the bytes B, G, R, A; 1 for R, G, B, A. */
	int colourOrder;
	/** The camera transform, world to view space; its third row gives a point's view depth. */
	Matrix4 viewMatrix = new Matrix4();
	/** The inverse of viewMatrix, view to world space. */
	Matrix4 worldMatrixInverse = new Matrix4();
	/** Working copy of worldMatrixInverse for batch drawing. */
	Matrix4 worldMatrix = new Matrix4();
	Matrix4 scratchMatrix = new Matrix4();
	/** The state of the next batched draw. */
	DrawState drawState = new DrawState(this);

	/** The light's colour, each component 0 to 1; set by setLightParams. */
	float lightRed = 1.0F;
	float lightGreen = 1.0F;
	float lightBlue = 1.0F;
	/** The sun's colour: the light's colour scaled by sunIntensity. */
	float sunRed = 1.0F;
	float sunGreen = 1.0F;
	float sunBlue = 1.0F;
	/** How much of the light's colour lights every face; set through setPointSize. */
	float ambientIntensity = 1.0F;
	/** How much of the light's colour the faces toward the sun get. */
	float sunIntensity = 1.0F;
	/** How much of the light's colour is taken off the faces turned away from the sun. */
	float antiSunIntensity = 1.0F;
	/** The unit direction of the sun light, world space. */
	float[] sunDirection = { 0.0F, -1.0F, 0.0F };
	/** Whether draws are lit by the sun and ambient light. */
	boolean lightingEnabled = true;
	/** The model transform of the current draw, object to world space. */
	Matrix4 modelTransform = new Matrix4();
	Matrix4 projectionMatrix = new Matrix4();
	/**
	 * These two matrices are overwritten by getModelViewMatrix and getViewProjectionMatrix on
	 * every call, so a held result changes on the next call.
	 */
	Matrix4 modelViewMatrix = new Matrix4();
	Matrix4 viewProjectionMatrix = new Matrix4();
	/** The texture coordinate matrix of each texture unit. */
	Matrix4[] textureMatrices = new Matrix4[0];
	/**
	 * getTextureMatrix grows textureMatrices to this count on demand, and activeTextureUnit must
	 * stay below it.
	 */
	int textureUnitCount = 1;
	int activeTextureUnit = 0;
	/** Milliseconds since the renderer started, the clock of animated materials. */
	int clock;

	/** Device textures of the texture definitions, by definition id. */
	TextureCache textureCache;

	/**
	 * The sample count of multisampled targets (1 or less for none); the post-processing chain
	 * rebuilds its targets whenever it changes.
	 */
	int version;
	/** Whether multisampled colour targets can be made. */
	boolean supportsMultiTarget;
	/** Whether multisampled depth buffers can be made. */
	boolean supportsDepth;

	HardwareRenderer(ClientScriptHelper clientScriptHelper, RendererHost rendererHost) {
		super(clientScriptHelper, rendererHost);
	}

	/**
	 * Called after a target was bound: applies the viewport and scissor for the active target.
	 */
	abstract void bindFramebuffer();

	/**
	 * Called when the active target changed in place (e.g. its size); re-applies the same state
	 * as bindFramebuffer.
	 */
	abstract void refreshFramebuffer();

	/**
	 * Sets the camera: viewMatrix takes the matrix and worldMatrixInverse its inverse.
	 */
	@Override
	public void setCamera(Matrix4 matrix) {
		// The inverse must be taken after worldMatrixInverse takes matrix's values; inverting
		// first would be overwritten by the copy.
		viewMatrix.copyFrom(matrix);
		worldMatrixInverse.copyFrom(matrix);
		worldMatrixInverse.invert();
	}

	abstract void setAlpha(float alpha);

	abstract VertexBuffer createVertexBuffer(boolean dynamic);

	abstract IndexBuffer createIndexBuffer(boolean dynamic);

	abstract VertexFormat createVertexFormat(VertexAttributeGroup[] groups);

	abstract void setVertexFormat(VertexFormat format);

	/** Binds buffer as vertex stream stream of the current format. */
	abstract void bindVertexBuffer(int stream, VertexBuffer buffer);

	abstract void setIndexBuffer(IndexBuffer buffer);

	/** Clears the bound target: bit 0 of flags the colour, to the ARGB colour, bit 1 the depth. */
	abstract void clear(int flags, int colour);

	/**
	 * Draws state's quadCount quads from the bound vertex streams and index buffer, six indices
	 * (two triangles) a quad, with state's matrix and texture.
	 */
	abstract void drawQuads(DrawState state);

	/** Draws primitiveCount primitives from the bound vertex streams, starting at vertex first. */
	abstract void drawPrimitives(Orientation2 primitive, int first, int primitiveCount);
	/** Takes the light's colour (RGB), the sun's and the anti-sun's intensity and the sun's direction. */
	@Override
	public void setLightParams(int colour, float sun, float antiSun, float x, float y, float z) {
		// Only the low 24 bits are read, and the top byte is ignored. For example, 0xFF8040 gives
		// 1.0, about 0.502 and about 0.251.
		lightRed = (colour >> 16 & 0xff) / 255.0F;
		lightGreen = (colour >> 8 & 0xff) / 255.0F;
		lightBlue = (colour & 0xff) / 255.0F;
		sunIntensity = sun;
		antiSunIntensity = antiSun;
		// The sun colour is derived here only, so a change to the light's colour or to sun takes
		// effect only through another setLightParams call.
		sunRed = lightRed * sun;
		sunGreen = lightGreen * sun;
		sunBlue = lightBlue * sun;
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		// A zero vector leaves the previous direction in place, so there is no division by zero.
		if (length != 0.0F) {
			sunDirection[0] = x / length;
			sunDirection[1] = y / length;
			sunDirection[2] = z / length;
		}
	}

	/** Sets the ambient intensity. */
	@Override
	public void setPointSize(float size) {
		ambientIntensity = size;
	}

	@Override
	public void setProjection(Matrix4 matrix) {
		projectionMatrix.copyFrom(matrix);
	}

	Matrix4 getProjectionMatrix() {
		return projectionMatrix;
	}

	Matrix4 getModelMatrix() {
		return modelTransform;
	}

	Matrix4 getViewMatrix() {
		return viewMatrix;
	}

	Matrix4 getInverseViewMatrix() {
		return worldMatrixInverse;
	}

	/** The camera's transform, view to world space: it takes the origin to the eye position. */
	Matrix4 getCamera() {
		return worldMatrixInverse;
	}

	/** The model transform followed by the view. */
	Matrix4 getModelViewMatrix() {
		modelViewMatrix.multiply(modelTransform, viewMatrix);
		return modelViewMatrix;
	}

	/** The view followed by the projection. */
	Matrix4 getViewProjectionMatrix() {
		viewProjectionMatrix.multiply(viewMatrix, projectionMatrix);
		return viewProjectionMatrix;
	}

	int getActiveTextureUnit() {
		return activeTextureUnit;
	}

	/** The texture matrix of the active unit. */
	Matrix4 getTextureMatrix() {
		// textureMatrices starts empty, so the first call allocates it. Existing matrices are
		// carried over, so their values survive the growth. An activeTextureUnit at or beyond
		// textureUnitCount throws ArrayIndexOutOfBoundsException.
		if (textureMatrices.length < textureUnitCount) {
			Matrix4[] matrices = new Matrix4[textureUnitCount];
			for (int i = 0; i < matrices.length; i++)
				matrices[i] = i < textureMatrices.length ? textureMatrices[i] : new Matrix4();
			textureMatrices = matrices;
		}
		return textureMatrices[activeTextureUnit];
	}

	/** The shader program of that name, loaded on first use; null when the renderer has none. */
	abstract Terrain getProgram(String name);

	/** The shader program of that name, as getProgram; a renderer without it throws. */
	Terrain getTerrain(String name) throws MessageException {
		Terrain program = getProgram(name);
		// The exception message is the program name that failed to load.
		if (program == null)
			throw new MessageException(name);
		return program;
	}

	/** The named effect program, as getProgram: null when the renderer has none. */
	Terrain loadEffect(String name) {
		return getProgram(name);
	}

	/** Whether effects (post-processing filters) may be used; they also need supportsEffects. */
	boolean shadersEnabled = true;

	/** Whether the device can run effect programs. */
	abstract boolean supportsEffects();

	/** How far, in pixels, the device's pixel centres lie from where its texels are sampled. */
	abstract float getPixelOffset();

	/** Sets target to the current draw's world-view-projection: model transform, view, projection. */
	void loadWorldTransform(Matrix4 target) {
		// The model-view product is recomputed first, so the result follows the current
		// modelTransform and viewMatrix.
		target.multiply(getModelViewMatrix(), projectionMatrix);
	}

	/** Binds buffer as vertex stream stream, as bindVertexBuffer. */
	void setRenderState(int stream, VertexBuffer buffer) {
		bindVertexBuffer(stream, buffer);
	}

	/** Sets the vertex format of the bound streams, as setVertexFormat. */
	void setMeshState(VertexFormat format) {
		setVertexFormat(format);
	}

	/** Back to the state 3D drawing starts from. */
	abstract void resetState();

	/** Switches the state that full-screen post-processing passes draw with on or off. */
	abstract void setPostProcessMode(boolean enabled);

	/** 0 turns the depth test and depth writes off, 1 turns them on. */
	abstract void setDepthMode(int mode);

	/** Sets the viewport and scissor to the whole of the bound target. */
	abstract void resetViewport();

	/** Which colour channels draws write: bit 0 red, bit 1 green, bit 2 blue, bit 3 alpha. */
	abstract void setWriteMask(int mask);

	/** 0 turns the alpha test off; other modes drop fragments by their alpha. */
	abstract void setAlphaMode(int mode);

	/** A framebuffer without attachments. */
	abstract Framebuffer createFrameBuffer();

	/** A colour texture of that size that a framebuffer can draw into and a pass can sample. */
	abstract RenderTexture createRenderTexture(PixelFormat format, TextureTarget type, int width, int height);

	/** A depth buffer of that size. */
	abstract DepthSurface createDepthBuffer(int width, int height);

	/** A multisampled colour surface of that size with samples samples a pixel. */
	abstract ColorSurface createMultisampleTarget(int width, int height, PixelFormat format, TextureTarget type,
			int samples);

	/** A multisampled depth buffer of that size with samples samples a pixel. */
	abstract DepthSurface createMultisampleDepthBuffer(int width, int height, int samples);

	/** Makes framebuffer the target, keeping the one bound so far to go back to. */
	final void pushFrameBuffer(Framebuffer framebuffer, byte tag) {
		// Each push is meant to be matched by popFrameBuffer with the same framebuffer.
		pushState(framebuffer, tag);
	}

	/** Goes back to the target bound before framebuffer was pushed. */
	final void popFrameBuffer(Framebuffer framebuffer, int tag) {
		popState(framebuffer, tag);
	}

	/** A cube map of six size x size faces of ARGB pixels (+x, -x, +y, -y, +z, -z). */
	abstract CubeMapTexture createCubeTexture(int size, boolean mipmaps, int[][] faces);

	/** The hardware renderers draw into a window that follows the canvas: no fixed-size layout. */
	@Override
	public boolean supportsFixedSize() {
		return false;
	}

	/**
	 * The full-screen post-processing passes run over the captured scene (beginCapture to
	 * endCapture). Its targets are built at the first capture's size ("chosen": 0 x 0 until then).
	 */
	SceneBatch postEffects = new SceneBatch(this, 0, 0);
	/** The bloom pass: the optional feature, in postEffects while it is on. */
	BloomFilter bloom = new BloomFilter(this);

	/** Bloom can run: effects are on and the device runs effect programs. */
	@Override
	public boolean isActive() {
		return bloom.canRender();
	}

	@Override
	public boolean isFeatureEnabled() {
		return bloom.isEnabled();
	}

	/** Loads the bloom pass and adds it to postEffects; false when it does not load. */
	@Override
	public boolean enableFeature() {
		// The check keeps repeated calls from adding bloom twice. isEnabled is read again after
		// the add, so false here means the pass did not load.
		if (!bloom.isEnabled())
			postEffects.addElement(bloom);
		return bloom.isEnabled();
	}

	@Override
	public void disableFeature() {
		postEffects.removeElement(bloom);
	}

	/** A capture is only worth taking while some post-processing pass is on. */
	@Override
	public boolean supportsCapture() {
		// With bloom off and no other pass in postEffects, this is false.
		return !postEffects.elements.isEmpty();
	}

	/** Draws the scene into postEffects' targets from here on. */
	@Override
	public void beginCapture(int x, int y, int width, int height) {
		postEffects.renderScene(x, y, width, height);
	}

	/** Runs the post-processing passes over the captured scene onto the target bound before. */
	@Override
	public void endCapture() {
		postEffects.endRender();
	}

	/** The environment (cube map) of that texture definition, built on first use. */
	@Override
	public WebLauncher getPrimitive(int id) {
		// A new provider object is made on every call, even for the same id.
		return new TextureCubeMapProvider(this, id);
	}
}
