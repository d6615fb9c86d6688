/*
 * Keeps the renderer's settable state in plain fields, and each group of same-purpose setters and
 * getters shares one of them: the camera matrix, the projection, the view volume, the current
 * sprite node and the fog field are each written by several setters and read back by several
 * getters, which ignore their id arguments. beginFrame and endFrame toggle the drawing flag, and
 * endFrame also advances the frame count; beginBatch and endBatch toggle batching in the same way.
 * Pixel reads and point projections give zeroed arrays, except readViewport and readViewportB,
 * which copy the four values setViewport stored.
 */
import java.awt.Canvas;

/*
 * Stand-in for the plain (non-drawing) part of every concrete renderer, which the tree does not
 * hold: the abstract methods of RenderSettings in their plainest form. Setters keep what their
 * getters read back, draws draw nothing, queries give the neutral answer, and factories without a
 * software or hardware object in the tree give null (the concrete renderers override what they have).
 * Models (createSprite/createSpriteB from a ModelData3) are PlainModel stand-ins for all renderers;
 * they pick through the camera (setViewportB), projection and viewport (its corners) kept here.
 * Grounds (createTileMap and its second names) are PlainTileGrid stand-ins for all renderers.
 * The second names of a factory (createImageB/C, createSurfaceA/B/C, createStreamB..H, ...) call its
 * first, so a concrete renderer overrides only the first.
 * Generated from the abstract methods of RenderSettings.
 */
public abstract class PlainRenderer extends RenderSettings {
	int[] viewport = new int[4];
	int sizeWidth;
	int sizeHeight;
	int offsetX;
	int offsetY;
	float depthNear;
	float depthFar = 1.0F;
	Matrix4 camera = new Matrix4();
	BoundingVolume viewVolume = new BoundingVolume();
	BoundingVolume placement = new BoundingVolume();
	int frameCount;
	boolean featureEnabled;
	int alpha;
	boolean drawing;
	WebLauncher fog;
	SpriteNode spriteNode;
	InputReset driver = new InputReset();
	RenderModel lightingModel;
	Matrix4 projection = new Matrix4();
	int mode;
	Matrix4 modelView = new Matrix4();
	int filter;
	boolean depthTest;
	boolean capturing;
	boolean depthWrite;
	float pointSize;
	boolean culling;
	int quality;
	RenderModel material;
	int cullMode;
	int blendMode;
	boolean stencil;
	boolean dither;
	boolean batching;
	float alphaLevelF;
	int textureUnit;
	int textureMode;
	int device;
	int slot;

	PlainRenderer(ClientScriptHelper clientScriptHelper, RendererHost rendererHost) {
		super(clientScriptHelper, rendererHost);
	}

	@Override
	public void setCamera(Matrix4 matrix) {
		camera = matrix;
	}

	@Override
	Matrix4 getViewMatrix() {
		return camera;
	}

	@Override
	public void project(int x, int y, int z, float[] out) {
		java.util.Arrays.fill(out, 0.0F);
	}

	@Override
	public void projectClamped(int x, int y, int z, float[] out) {
		java.util.Arrays.fill(out, 0.0F);
	}

	@Override
	public BoundingVolume getViewport() {
		return viewVolume;
	}

	@Override
	public void setClipRect(int x, int y, int width, int height) {}

	@Override
	public int scanRegion(int x, int y, int width, int height, int color, int mode) {
		return 0;
	}

	@Override
	void resetBuffer(int width, int height) throws RendererException {}

	@Override
	public void clearBuffers() {}

	@Override
	public int getFrameCount() {
		return frameCount;
	}

	@Override
	void releaseResources() {}

	@Override
	public int getStatus() {
		return 0;
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public boolean isFeatureEnabled() {
		return featureEnabled;
	}

	@Override
	public boolean enableFeature() {
		featureEnabled = true;
		return true;
	}

	@Override
	public void disableFeature() {
		featureEnabled = false;
	}

	@Override
	public boolean isOpen() {
		return false;
	}

	@Override
	public void fillRect(int x, int y, int width, int height, int color, int mode) {}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public void drawModel(int x, int y, int width, int height, int color, int mode, SpriteMask texture, int textureX, int textureY) {}

	@Override
	public void setAlpha(int alpha) {
		alpha = alpha;
	}

	@Override
	public void beginFrame() {
		drawing = true;
	}

	@Override
	public SpriteMask buildTexture(int width, int height, int[] pixels, int[] palette) {
		return null;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void setFog(WebLauncher fog) {
		this.fog = fog;
	}

	@Override
	public boolean hasDepth() {
		return false;
	}

	@Override
	public void setSprite(SpriteNode node) {
		spriteNode = node;
	}

	@Override
	CanvasResource createCanvasState(Canvas canvas, int width, int height) {
		return null;
	}

	@Override
	public boolean isLit() {
		return false;
	}

	@Override
	public Framebuffer peekState() {
		return stackTop * 514004497 >= 0 && stateStack[stackTop * 514004497] instanceof Framebuffer ? (Framebuffer) stateStack[stackTop * 514004497] : null;
	}

	@Override
	public RenderBuffer createBuffer(int width, int height, PixelFormat format, TextureTarget target, int flags) {
		return null;
	}

	@Override
	public DepthSurface createStream(int width, int height) {
		return null;
	}

	@Override
	public DepthSurface createStreamWithFlags(int width, int height, int flags) {
		return createStream(width, height);
	}

	@Override
	public int[] readColors(int x, int y, int width, int height) {
		return new int[width * height];
	}

	@Override
	public void reset() {}

	@Override
	public void present() {}

	@Override
	public void setScissor(int x, int y, int width, int height) {}

	@Override
	public void setDepthRange(float near, float far) {
		depthNear = near;
		depthFar = far;
	}

	@Override
	public void setViewport(int x, int y, int width, int height) {
		viewport[0] = x;
		viewport[1] = y;
		viewport[2] = width;
		viewport[3] = height;
	}

	@Override
	void flushInternal(int width, int height) throws RendererException {}

	@Override
	public void readBuffer(int[] out) {
		java.util.Arrays.fill(out, 0);
	}

	@Override
	public void setBlend(int source, int dest) {}

	@Override
	public void drawQuad(int x, int y, int width, int height, int color, int mode) {}

	@Override
	public InputReset getMatrix() {
		return driver;
	}

	@Override
	public int getMaxTexSize() {
		return 0;
	}

	@Override
	public boolean hasHardware() {
		return false;
	}

	@Override
	public boolean isHighDetail() {
		return false;
	}

	@Override
	public void invalidate() {}

	@Override
	public void setLighting(RenderModel model) {
		lightingModel = model;
	}

	@Override
	public Matrix4 getProjection() {
		return projection;
	}

	@Override
	public void uploadTexture(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int scanline) {}

	@Override
	public void setFogParams(int x0, int y0, float z0, int x1, int y1, float z1, int x2, int y2, float z2, int color0, int color1, int color2, int flags) {}

	@Override
	public boolean isSupported() {
		return false;
	}

	@Override
	public void drawLine(int x, int y, int width, int height, int color) {}

	@Override
	public void drawRect(int x, int y, int width, int height, int color) {}

	@Override
	public void drawTriangle(int x, int y, int width, int height, int color, int mode, SpriteMask texture, int textureX, int textureY) {}

	@Override
	public void drawTriangleB(int x0, int y0, int x1, int y1, int x2, int y2, int color0, int color1, int color2) {}

	@Override
	public InputReset getMatrixB() {
		return driver;
	}

	@Override
	public int countPixels(int x, int y, int width, int height, int color, int mode) {
		return 0;
	}

	@Override
	public SpriteNode getSprite(int id) {
		return spriteNode;
	}

	@Override
	public void setActiveSprite(SpriteNode node) {
		spriteNode = node;
	}

	@Override
	public BoundingVolume getTransformB() {
		return viewVolume;
	}

	@Override
	public WebLauncher getLightState(int id) {
		return fog;
	}

	@Override
	public Sprite createImage(int[] pixels, int offset, int stride, int width, int height, boolean alpha) {
		return null;
	}

	@Override
	public Sprite createModelImage(DrawSurface surface, boolean alpha) {
		return null;
	}

	@Override
	public Sprite createRegionImage(int x, int y, int width, int height, boolean alpha) {
		return null;
	}

	@Override
	public boolean isAntialiased() {
		return false;
	}

	@Override
	public void setMode(int mode) {
		mode = mode;
	}

	@Override
	public void endFrame() {
		drawing = false;
		frameCount++;
	}

	@Override
	public void bindTexture(int unit, SpriteMask texture, int x, int y) {}

	@Override
	public Hud createMesh(SpriteLoadRequest request, IndexedSprite[] models, boolean shared) {
		return null;
	}

	@Override
	public Matrix4 getModelView() {
		return modelView;
	}

	/**
	 * The placement a draw fills for the model it draws next (the actors, locs and the item and
	 * shadow images set it and hand it to drawModel), made the identity on each call; the camera
	 * is the volume setViewportB sets, which it does not touch.
	 */
	@Override
	public BoundingVolume getViewportB() {
		placement.reset();
		return placement;
	}

	@Override
	public void setFilter(int filter) {
		this.filter = filter;
	}

	@Override
	public ModelRenderer2 createSprite(ModelData3 source, int x, int y, int z, int flags) {
		PlainModel model = new PlainModel(source, x, y, z, flags);
		model.renderer = this;
		return model;
	}

	@Override
	public boolean isFiltering() {
		return filter != 0;
	}

	@Override
	public int queryLimit(int x, int y) {
		return 0;
	}

	@Override
	public void drawComplex(int x, int y, int width, int height, int color, int mode, SpriteMask texture, int textureX, int textureY, int textureWidth, int textureHeight, int flags) {}

	@Override
	public Matrix4 getModelViewB() {
		return modelView;
	}

	@Override
	public void setViewportB(BoundingVolume volume) {
		viewVolume = volume;
	}

	@Override
	public void setDepthTest(boolean enabled) {
		depthTest = enabled;
	}

	@Override
	public void clipRect(int left, int top, int right, int bottom) {}

	@Override
	public void drawRect(int x, int y, int width, int height, int color, int mode) {}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2, int color, int mode) {}

	@Override
	public void drawThickLine(int x1, int y1, int x2, int y2, int color, int lineWidth, int mode) {}

	@Override
	public boolean supportsCapture() {
		return false;
	}

	@Override
	public void beginCapture(int x, int y, int width, int height) {
		capturing = true;
	}

	@Override
	public void endCapture() {
		capturing = false;
	}

	@Override
	public void restoreViewport() {}

	@Override
	public void setRenderMode(int mode, int flags) {}

	@Override
	void clear(int flags, int colour) {}

	@Override
	void setDepthWrite(boolean enabled) {
		depthWrite = enabled;
	}

	@Override
	public void resetScene() {}

	@Override
	public void setProjection(Matrix4 matrix) {
		projection = matrix;
	}

	@Override
	public Matrix4 getProjectionB() {
		return projection;
	}

	@Override
	public void setPointSize(float size) {
		pointSize = size;
	}

	@Override
	public void setLightParams(int index, float x, float y, float z, float intensity, float range) {}

	@Override
	public void setCulling(boolean enabled) {
		culling = enabled;
	}

	@Override
	public void setPalette(int index, int color, int flags) {}

	@Override
	public void flushBatch() {}

	@Override
	public void drawBatch(int count, Sound[] buffers) {}

	@Override
	public Sprite createBufferRegion(int x, int y, int width, int height, boolean alpha) {
		return createRegionImage(x, y, width, height, alpha);
	}

	@Override
	public WebLauncher blendVectors(WebLauncher from, WebLauncher to, float amount, WebLauncher out) {
		return out;
	}

	@Override
	public int queryState(int x, int y) {
		return 0;
	}

	@Override
	public void setQuality(int quality) {
		quality = quality;
	}

	@Override
	public boolean isInitialised() {
		return false;
	}

	@Override
	public void drawRectColor(int x, int y, int width, int height, int color, int mode) {}

	@Override
	public boolean isMultisampled() {
		return false;
	}

	@Override
	public void clearDepth() {}

	@Override
	public void clearColor() {}

	@Override
	public void setTextureSlot(int unit, BufferSettings settings) {}

	@Override
	public void bindDefaults() {}

	@Override
	public void projectPoint(float x, float y, float z, float[] out) {
		java.util.Arrays.fill(out, 0.0F);
	}

	@Override
	public void unprojectPoint(float x, float y, float z, float[] out) {
		java.util.Arrays.fill(out, 0.0F);
	}

	@Override
	public Matrix4 getCurrentProjection() {
		return projection;
	}

	@Override
	public SpriteMask createTextureB(int width, int height, int[] pixels, int[] palette) {
		return buildTexture(width, height, pixels, palette);
	}

	@Override
	public InputReset getMatrixC() {
		return driver;
	}

	@Override
	public InputReset getMatrixD() {
		return driver;
	}

	@Override
	public InputReset getMatrixE() {
		return driver;
	}

	@Override
	public void setMaterial(RenderModel model) {
		material = model;
	}

	@Override
	void prepareFrame() {}

	@Override
	void finishFrame() {}

	@Override
	public void setCullMode(int mode) {
		cullMode = mode;
	}

	@Override
	public void setBlendMode(int mode) {
		blendMode = mode;
	}

	@Override
	public AbstractTileGrid createTileMap(int width, int height, int[][] heights, int[][] colors, int tileSize, int x, int y) {
		return new PlainTileGrid(width, height, tileSize, heights);
	}

	@Override
	public boolean isTiled() {
		return false;
	}

	@Override
	public boolean isCompressed() {
		return false;
	}

	@Override
	public boolean isMipmapped() {
		return false;
	}

	@Override
	public BoundingVolume getViewportC() {
		return viewVolume;
	}

	@Override
	public boolean isFogEnabled() {
		return false;
	}

	@Override
	public boolean isAlphaEnabled() {
		return false;
	}

	@Override
	public boolean isScissorOn() {
		return false;
	}

	@Override
	public boolean isStencilOn() {
		return stencil;
	}

	@Override
	public boolean isBlendOn() {
		return false;
	}

	@Override
	public boolean isDitherOn() {
		return dither;
	}

	@Override
	public boolean isWireframe() {
		return false;
	}

	@Override
	public boolean isPointSprite() {
		return false;
	}

	@Override
	public Sprite createImageB(int[] pixels, int offset, int stride, int width, int height, boolean alpha) {
		return createImage(pixels, offset, stride, width, height, alpha);
	}

	@Override
	public boolean isLinear() {
		return false;
	}

	@Override
	public boolean isNearest() {
		return false;
	}

	@Override
	public void drawFrame(int x, int y, int width, int height, int color) {}

	@Override
	public boolean hasStencil() {
		return false;
	}

	@Override
	public int getDepthBits() {
		return 0;
	}

	@Override
	public boolean hasAlpha() {
		return false;
	}

	@Override
	public void setDither(boolean enabled) {
		dither = enabled;
	}

	@Override
	public int[] readRegion(int x, int y, int width, int height) {
		return new int[width * height];
	}

	@Override
	public void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	@Override
	public void setStencil(boolean enabled) {
		stencil = enabled;
	}

	@Override
	public void setScissorB(int x, int y, int width, int height) {}

	@Override
	public void setNear(float x, float y) {
		depthNear = x;
	}

	@Override
	public void setFar(float x, float y) {
		depthFar = y;
	}

	@Override
	public void setRange(float near, float far) {
		depthNear = near;
		depthFar = far;
	}

	@Override
	public void resetMatrix() {}

	@Override
	public void pushMatrix() {}

	@Override
	public WebLauncher blendVectorsB(WebLauncher from, WebLauncher to, float amount, WebLauncher out) {
		return out;
	}

	@Override
	public void popMatrix() {}

	@Override
	public void fillQuad(int x, int y, int width, int height) {}

	@Override
	public void strokeQuad(int x, int y, int width, int height) {}

	@Override
	public void clipQuad(int x, int y, int width, int height) {}

	@Override
	public void readViewport(int[] out) {
		System.arraycopy(viewport, 0, out, 0, 4);
	}

	@Override
	public void readViewportB(int[] out) {
		System.arraycopy(viewport, 0, out, 0, 4);
	}

	@Override
	public Sprite createSurfaceFull(int width, int height, boolean alpha, boolean shared) {
		return null;
	}

	@Override
	public void setSize(int width, int height) {
		sizeWidth = width;
		sizeHeight = height;
	}

	@Override
	public boolean isResized() {
		return false;
	}

	@Override
	public void drawTile(int x, int y, int width, int height, int color, int mode) {}

	@Override
	public void drawTileB(int x, int y, int width, int height, int color, int mode) {}

	@Override
	public void drawTileC(int x, int y, int width, int height, int color, int mode) {}

	@Override
	public void drawTileD(int x, int y, int width, int height, int color, int mode) {}

	@Override
	public void uploadRegion(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int scanline) {}

	@Override
	public void uploadRegionB(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int scanline) {}

	@Override
	public boolean isValid() {
		return false;
	}

	@Override
	public void uploadRegionC(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int scanline) {}

	@Override
	void drawOutline(int x, int y, int width, int height, int color) {}

	@Override
	void drawFill(int x, int y, int width, int height, int color) {}

	@Override
	public boolean isReadable() {
		return false;
	}

	@Override
	public void drawEdge(int x, int y, int width, int height, int color) {}

	@Override
	public WebLauncher getPrimitive(int id) {
		return fog;
	}

	@Override
	public void drawSpan(int x, int y, int width, int height, int color) {}

	@Override
	public void drawSpanB(int x, int y, int width, int height, int color, int mode) {}

	@Override
	public void drawGrid(int x0, int y0, int x1, int y1, int x2, int y2, int color0, int color1, int color2) {}

	@Override
	public void drawGridB(int x0, int y0, int x1, int y1, int x2, int y2, int color0, int color1, int color2) {}

	@Override
	public void drawGridC(int x0, int y0, int x1, int y1, int x2, int y2, int color0, int color1, int color2) {}

	@Override
	public void flushGrid() {}

	@Override
	public void drawTextured(int x, int y, int width, int height, int color, int mode, SpriteMask texture, int textureX, int textureY, int textureWidth, int textureHeight, int flags) {}

	@Override
	public int hashRegion(int x, int y, int width, int height, int color, int mode) {
		return 0;
	}

	@Override
	public void bindSprite(SpriteNode node) {
		spriteNode = node;
	}

	@Override
	public void unbindSprite(SpriteNode node) {
		if (spriteNode == node)
			spriteNode = null;
	}

	@Override
	public Sprite createSurfaceA(int width, int height, boolean alpha, boolean shared) {
		return createSurfaceFull(width, height, alpha, shared);
	}

	@Override
	public Sprite createSurfaceB(int width, int height, boolean alpha, boolean shared) {
		return createSurfaceFull(width, height, alpha, shared);
	}

	@Override
	public Sprite createSurfaceC(int width, int height, boolean alpha, boolean shared) {
		return createSurfaceFull(width, height, alpha, shared);
	}

	@Override
	public AbstractTileGrid createTileMapB(int width, int height, int[][] heights, int[][] colors, int tileSize, int x, int y) {
		return createTileMap(width, height, heights, colors, tileSize, x, y);
	}

	@Override
	public Sprite createImageC(int[] pixels, int offset, int stride, int width, int height, boolean alpha) {
		return createImage(pixels, offset, stride, width, height, alpha);
	}

	@Override
	public Sprite createModelImageB(DrawSurface surface, boolean alpha) {
		return createModelImage(surface, alpha);
	}

	@Override
	public Sprite createModelImageC(DrawSurface surface, boolean alpha) {
		return createModelImage(surface, alpha);
	}

	@Override
	public Sprite createModelImageD(DrawSurface surface, boolean alpha) {
		return createModelImage(surface, alpha);
	}

	@Override
	public void flushAll() {}

	@Override
	public void clearRect(int x, int y, int width, int height) {}

	@Override
	public SpriteMask createTextureC(int width, int height, int[] pixels, int[] palette) {
		return buildTexture(width, height, pixels, palette);
	}

	@Override
	void setTransform(float x, float y, float z, float angle, float scaleX, float scaleY) {}

	@Override
	public void uploadRegionD(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int scanline) {}

	@Override
	public void bindTextureB(int unit, SpriteMask texture, int x, int y) {}

	@Override
	public void bindTextureC(int unit, SpriteMask texture, int x, int y) {}

	@Override
	public void resetTextures() {}

	@Override
	public RenderBuffer createBufferB(int width, int height, PixelFormat format, TextureTarget target, int flags) {
		return null;
	}

	@Override
	public ModelRenderer2 createSpriteB(ModelData3 source, int x, int y, int z, int flags) {
		return createSprite(source, x, y, z, flags);
	}

	@Override
	public int queryLimitB(int x, int y) {
		return 0;
	}

	@Override
	public int queryLimitC(int x, int y) {
		return 0;
	}

	@Override
	CanvasResource createCanvasStateB(Canvas canvas, int width, int height) {
		return createCanvasState(canvas, width, height);
	}

	@Override
	public void setLightParamsB(int index, float x, float y, float z, float intensity, float range) {}

	@Override
	public AbstractTileGrid createTileMapC(int width, int height, int[][] heights, int[][] colors, int tileSize, int x, int y) {
		return createTileMap(width, height, heights, colors, tileSize, x, y);
	}

	@Override
	public AbstractTileGrid createTileMapD(int width, int height, int[][] heights, int[][] colors, int tileSize, int x, int y) {
		return createTileMap(width, height, heights, colors, tileSize, x, y);
	}

	@Override
	public int getDepthBitsB() {
		return 0;
	}

	@Override
	public int getStencilBits() {
		return 0;
	}

	@Override
	public int getSampleCount() {
		return 0;
	}

	@Override
	public boolean isBatching() {
		return batching;
	}

	@Override
	public void drawBatchB(int count, Sound[] buffers) {}

	@Override
	public RenderBuffer createBufferC(int width, int height, PixelFormat format, TextureTarget target, int flags) {
		return null;
	}

	@Override
	public void drawBatchC(int count, Sound[] buffers) {}

	@Override
	public boolean isDrawing() {
		return drawing;
	}

	@Override
	public void setMaterialB(RenderModel model) {
		material = model;
	}

	@Override
	public void setMaterialC(RenderModel model) {
		material = model;
	}

	@Override
	public void setMaterialD(RenderModel model) {
		material = model;
	}

	@Override
	public void setMaterialE(RenderModel model) {
		material = model;
	}

	@Override
	public void setMaterialF(RenderModel model) {
		material = model;
	}

	@Override
	public void setViewportC(BoundingVolume volume) {
		viewVolume = volume;
	}

	@Override
	public void setViewportD(BoundingVolume volume) {
		viewVolume = volume;
	}

	@Override
	public BoundingVolume getViewportE() {
		return viewVolume;
	}

	@Override
	public Matrix4 getProjectionC() {
		return projection;
	}

	@Override
	public Matrix4 getProjectionD() {
		return projection;
	}

	@Override
	public void setAlphaF(float value) {
		alphaLevelF = value;
	}

	@Override
	public void setTextureUnit(int unit) {
		textureUnit = unit;
	}

	@Override
	public void setTextureMode(int mode) {
		textureMode = mode;
	}

	@Override
	public WebLauncher getPrimitiveB(int id) {
		return fog;
	}

	@Override
	public WebLauncher getPrimitiveC(int id) {
		return fog;
	}

	@Override
	public WebLauncher getPrimitiveD(int id) {
		return fog;
	}

	@Override
	public Sprite createBufferD(int x, int y, int width, int height, boolean alpha) {
		return createRegionImage(x, y, width, height, alpha);
	}

	@Override
	public WebLauncher blendVectorsC(WebLauncher from, WebLauncher to, float amount, WebLauncher out) {
		return out;
	}

	@Override
	public boolean isFrozen() {
		return false;
	}

	@Override
	public boolean isDirtyB() {
		return false;
	}

	@Override
	public DepthSurface createStreamB(int width, int height) {
		return createStream(width, height);
	}

	@Override
	public boolean isClosed() {
		return false;
	}

	@Override
	public boolean isBusy() {
		return false;
	}

	@Override
	public void flushQueue() {}

	@Override
	void drawSpanD(int x, int y, int width, int height, int color) {}

	@Override
	public boolean isStopped() {
		return false;
	}

	@Override
	public void uploadRegionE(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int scanline) {}

	@Override
	public void drawBatchD(int count, Sound[] buffers) {}

	@Override
	public void setColorMask(int x, int y, int width, int height) {}

	@Override
	public void setAlphaMask(int x, int y, int width, int height) {}

	@Override
	public void setDepthMask(int x, int y, int width, int height) {}

	@Override
	public void setStencilMask(int x, int y, int width, int height) {}

	@Override
	public void setFlagMask(int x, int y, int width, int height) {}

	@Override
	public void flushPending() {}

	@Override
	public Matrix4 getProjectionE() {
		return projection;
	}

	@Override
	public void setSampler(int unit, BufferSettings settings) {}

	@Override
	public int queryLimitD(int x, int y) {
		return 0;
	}

	@Override
	public void setSamplerB(int unit, BufferSettings settings) {}

	@Override
	public boolean isCurrent() {
		return false;
	}

	@Override
	public void setFogParamsB(int x0, int y0, float z0, int x1, int y1, float z1, int x2, int y2, float z2, int color0, int color1, int color2, int flags) {}

	@Override
	public void projectPointB(float x, float y, float z, float[] out) {
		java.util.Arrays.fill(out, 0.0F);
	}

	@Override
	public void unprojectPointB(float x, float y, float z, float[] out) {
		java.util.Arrays.fill(out, 0.0F);
	}

	@Override
	public StackedResource peekStateB() {
		return stackTop * 514004497 >= 0 ? stateStack[stackTop * 514004497] : null;
	}

	@Override
	public RenderBuffer createBufferE(int width, int height, PixelFormat format, TextureTarget target, int flags) {
		return null;
	}

	@Override
	public Hud createMeshB(SpriteLoadRequest request, IndexedSprite[] models, boolean shared) {
		return createMesh(request, models, shared);
	}

	@Override
	public RenderBuffer createBufferF(int width, int height, PixelFormat format, TextureTarget target, int flags) {
		return null;
	}

	@Override
	public void clearAll() {}

	@Override
	void setTransformB(float x, float y, float z, float angle, float scaleX, float scaleY) {}

	@Override
	public DepthSurface createStreamC(int width, int height) {
		return createStream(width, height);
	}

	@Override
	public DepthSurface createStreamD(int width, int height, int flags) {
		return createStream(width, height);
	}

	@Override
	public DepthSurface createStreamE(int width, int height, int flags) {
		return createStream(width, height);
	}

	@Override
	public DepthSurface createStreamF(int width, int height, int flags) {
		return createStream(width, height);
	}

	@Override
	public DepthSurface createStreamG(int width, int height, int flags) {
		return createStream(width, height);
	}

	@Override
	public boolean isAvailable() {
		return false;
	}

	@Override
	public void selectDevice(int device) {
		device = device;
	}

	@Override
	CanvasResource createCanvasStateC(Canvas canvas, int width, int height) {
		return createCanvasState(canvas, width, height);
	}

	@Override
	public boolean isPaused() {
		return false;
	}

	@Override
	public SpriteNode getSpriteB(int id) {
		return spriteNode;
	}

	@Override
	public SpriteNode getSpriteC(int id) {
		return spriteNode;
	}

	@Override
	public void setSlot(int slot) {
		slot = slot;
	}

	@Override
	public void setSlotB(int slot) {
		slot = slot;
	}

	@Override
	public void setAlphaG(float value) {
		alphaLevelF = value;
	}

	@Override
	public Hud createMeshC(SpriteLoadRequest request, IndexedSprite[] models, boolean shared) {
		return createMesh(request, models, shared);
	}

	@Override
	public Matrix4 getProjectionF() {
		return projection;
	}

	@Override
	public boolean isRunning() {
		return false;
	}

	@Override
	public void beginBatch() {
		batching = true;
	}

	@Override
	public void setSamplerC(int unit, BufferSettings settings) {}

	@Override
	public void endBatch() {
		batching = false;
	}

	@Override
	public void syncState() {}

	@Override
	public void drawRectE(int x, int y, int width, int height, int color) {}

	@Override
	public void setCameraB(Matrix4 matrix) {
		camera = matrix;
	}

	@Override
	public void setCameraC(Matrix4 matrix) {
		camera = matrix;
	}

	@Override
	public void setPaletteB(int index, int color, int flags) {}

	@Override
	public void flushCommands() {}

	@Override
	public int getCommandCount() {
		return 0;
	}

	@Override
	public void setFogB(WebLauncher fog) {
		this.fog = fog;
	}

	@Override
	public int getCommandCountB() {
		return 0;
	}

	@Override
	public boolean isHardwareBound() {
		return false;
	}

	@Override
	public void setDepthOffset(int x, int y) {}

	@Override
	public void setSamplerD(int unit, BufferSettings settings) {}

	@Override
	public SpriteMask createTextureD(int width, int height, int[] pixels, int[] palette) {
		return buildTexture(width, height, pixels, palette);
	}

	@Override
	public SpriteMask createTextureE(int width, int height, int[] pixels, int[] palette) {
		return buildTexture(width, height, pixels, palette);
	}

	@Override
	public void drawQuadB(int x, int y, int width, int height, int color, int alpha, int mode) {}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public void setScissorC(int x, int y, int width, int height) {}

	@Override
	public AbstractTileGrid createTileMapE(int width, int height, int[][] heights, int[][] colors, int tileSize, int x, int y) {
		return createTileMap(width, height, heights, colors, tileSize, x, y);
	}

	@Override
	public void flushFrame() {}

	@Override
	public void flush() {}

	@Override
	public void drawRectG(int x, int y, int width, int height, int color, int mode) {}

	@Override
	public void drawBatchE(int count, Sound[] buffers) {}

	@Override
	public void setSamplerE(int unit, BufferSettings settings) {}

	@Override
	public void drawGridD(int x, int y, int width, int height, int color, int alpha, int mode) {}

	@Override
	public void drawGridE(int x, int y, int width, int height, int color, int alpha, int mode) {}

	@Override
	public void drawGridF(int x, int y, int width, int height, int color, int alpha, int mode) {}

	@Override
	public DepthSurface createStreamH(int width, int height) {
		return createStream(width, height);
	}
}
