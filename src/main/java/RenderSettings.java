import java.awt.Canvas;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;

public abstract class RenderSettings implements ResourceLoader {
    static boolean[] slotInUse = new boolean[8];
    public static final int MODE_PLAIN = 1;
    public static final int MODE_OFF = 0;
    protected static final int MODE_ALT = 2;
    public static final int MODE_EXT = 5;
    // encoded stack index; stackTop * 514004497 is -1 while the stack is empty
    int stackTop = 2146264335;
    static final int MAX_SLOTS = 8;
    // encoded slot number; decoded as -688743115 * slotIndex
    public int slotIndex;
    private volatile boolean disposed;
    public RendererHost rendererHost;
    public ClientScriptHelper clientScriptHelper;
    public static final int FLAG_NONE = 0;
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    protected static final int FLAG_HALF = 1;
    public static final int FLAG_THREE = 3;
    protected static final int FLAG_FOUR = 4;
    static final int MAX_PENDING = 4;
    protected static final int BIT_16 = 16;
    protected static final int BIT_32 = 32;
    protected CanvasResource activeCanvasState;
    protected static final int BIT_8 = 8;
    protected RenderResource currentState;
    public static final int FLAG_TWO_B = 2;

    protected Hashtable canvasStates = new Hashtable();
    StackedResource[] stateStack = new StackedResource[4];

    public abstract void setCamera(Matrix4 matrix);

    abstract Matrix4 getViewMatrix();

    /** Sets the view matrix, as setCamera does. */
    public void setViewMatrix(Matrix4 matrix) {
        setCamera(matrix);
    }

    /** Projects a world point to screen x, y (and depth) in out, with the current matrices. */
    public abstract void project(int x, int y, int z, float[] out);

    /** As project, for a point that may lie outside the view, clamped to it. */
    public abstract void projectClamped(int x, int y, int z, float[] out);

    public abstract BoundingVolume getViewport();

    public abstract void setClipRect(int x, int y, int width, int height);

    /** The clip as corners: left and top inclusive, right and bottom exclusive, as setScissor takes them. */
    public void setClip(int left, int top, int right, int bottom) {
        setScissor(left, top, right, bottom);
    }

    /** Puts back a wider clip, given as corners, after a narrowed one. */
    public void resetClip(int left, int top, int right, int bottom) {
        setClip(left, top, right, bottom);
    }

    public abstract int scanRegion(int x, int y, int width, int height, int color, int mode);

    abstract void resetBuffer(int width, int height) throws RendererException;

    public abstract void clearBuffers();

    public abstract int getFrameCount();

    abstract void releaseResources();

    public static boolean isModeZeroOrTwo(int mode) {
        return 0 == mode || 2 == mode;
    }

    public abstract int getStatus();

    @Override
    public void finalize() {
        disposeAll((byte) -6);
    }

    public abstract boolean isReady();

    /** The presets turn the optional feature off only while the renderer is active and has it on. */
    public abstract boolean isActive();

    public abstract boolean isFeatureEnabled();

    /** False when the feature could not be turned on; its state is then unchanged. */
    public abstract boolean enableFeature();

    public abstract void disableFeature();

    public abstract boolean isOpen();

    public abstract void fillRect(int x, int y, int width, int height, int color, int mode);

    public abstract boolean isDirty();

    public abstract void drawModel(int x, int y, int width, int height, int color, int mode, SpriteMask texture, int textureX, int textureY);

    public abstract void setAlpha(int alpha);

    public abstract void beginFrame();

    public abstract SpriteMask buildTexture(int width, int height, int[] pixels, int[] palette);

    public abstract boolean isEnabled();

    public abstract void setFog(WebLauncher fog);

    public abstract boolean hasDepth();

    public abstract void setSprite(SpriteNode node);

    public void onResize() {
    }

    final void attachCanvas(Canvas canvas, CanvasResource state, int tag) {
        if (null == state) {
            throw new RuntimeException();
        } else {
            this.canvasStates.put(canvas, state);
        }
    }

    public final void detachCanvas(Canvas canvas, int tag) {
        if (this.canvasStates.containsKey(canvas)) {
            ((CanvasResource) this.canvasStates.get(canvas)).dispose();
            this.canvasStates.remove(canvas);
        }

    }

    public final void activateCanvas(Canvas canvas, int tag) {
        CanvasResource state = (CanvasResource) this.canvasStates.get(canvas);
        if (null == state) {
            throw new RuntimeException();
        } else if (this.stackTop * 514004497 > 0 || this.activeCanvasState != this.currentState) {
            throw new RuntimeException();
        } else {
            if (null != this.currentState) {
                this.currentState.unbind();
            }

            if (this.stackTop * 514004497 < 0) {
                this.currentState = state;
            }

            this.activeCanvasState = state;
            state.bind();
        }
    }

    abstract CanvasResource createCanvasState(Canvas canvas, int width, int height);

    public final void pushState(StackedResource state, byte tag) {
        if (this.stackTop * 514004497 >= 3) {
            throw new RuntimeException();
        } else {
            if (this.stackTop * 514004497 >= 0) {
                this.stateStack[this.stackTop * 514004497].unbind();
            } else {
                this.activeCanvasState.unbind();
            }

            this.stateStack[(this.stackTop -= 2146264335) * 514004497] = state;
            this.currentState = state;
            state.bind();
        }
    }

    public final void popState(StackedResource state, int tag) {
        if (this.stackTop * 514004497 >= 0 && state == this.stateStack[this.stackTop * 514004497]) {
            this.stateStack[(this.stackTop -= -2146264335) * 514004497 + 1] = null;
            state.unbind();
            if (this.stackTop * 514004497 >= 0) {
                this.currentState = this.stateStack[this.stackTop * 514004497];
                this.stateStack[this.stackTop * 514004497].bind();
            } else {
                this.currentState = this.activeCanvasState;
                this.activeCanvasState.bind();
            }

        } else {
            throw new RuntimeException();
        }
    }

    public abstract boolean isLit();

    public abstract Framebuffer peekState();

    public abstract RenderBuffer createBuffer(int width, int height, PixelFormat format, TextureTarget target, int flags);

    public abstract DepthSurface createStream(int width, int height);

    public abstract DepthSurface createStreamWithFlags(int width, int height, int flags);

    public abstract int[] readColors(int x, int y, int width, int height);

    public abstract void reset();

    public abstract void present();

    public abstract void setScissor(int x, int y, int width, int height);

    public abstract void setDepthRange(float near, float far);

    public abstract void setViewport(int x, int y, int width, int height);

    public Sound newPrimitive(int x, int y, int z, int color, int size, float intensity) {
        return new Sound(x, y, z, color, size, intensity);
    }

    abstract void flushInternal(int width, int height) throws RendererException;

    public void setSmooth(boolean enabled) {
    }

    public abstract void readBuffer(int[] out);

    public abstract void setBlend(int source, int dest);

    public abstract void drawQuad(int x, int y, int width, int height, int color, int mode);

    public abstract InputReset getMatrix();

    public abstract int getMaxTexSize();

    public abstract boolean hasHardware();

    /**
     * Whether a fixed-size window is possible on this renderer (LinkedNodeList.setupRegion forces a
     * resizable layout otherwise). A software canvas draws at any fixed size; HardwareRenderer
     * answers for the hardware renderers.
     */
    public boolean supportsFixedSize() {
        return true;
    }

    /** Whether particles are drawn at full detail: textured, and with every emitter running. */
    public abstract boolean isHighDetail();

    public abstract void invalidate();

    public final void drawQuadDefault(int x, int y, int width, int height, int color, int mode) {
        this.drawQuad(x, y, width, height, color, 1);
    }

    public abstract void setLighting(RenderModel model);

    public abstract Matrix4 getProjection();

    public abstract void uploadTexture(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int scanline);

    public abstract void setFogParams(int x0, int y0, float z0, int x1, int y1, float z1, int x2, int y2, float z2, int color0, int color1, int color2, int flags);

    public abstract boolean isSupported();

    public abstract void drawLine(int x, int y, int width, int height, int color);

    public abstract void drawRect(int x, int y, int width, int height, int color);

    public void onBegin() {
    }

    public abstract void drawTriangle(int x, int y, int width, int height, int color, int mode, SpriteMask texture, int textureX, int textureY);

    public abstract void drawTriangleB(int x0, int y0, int x1, int y1, int x2, int y2, int color0, int color1, int color2);

    final void attachCanvasB(Canvas canvas, CanvasResource state) {
        if (null == state) {
            throw new RuntimeException();
        } else {
            this.canvasStates.put(canvas, state);
        }
    }

    public abstract InputReset getMatrixB();

    public abstract int countPixels(int x, int y, int width, int height, int color, int mode);

    public abstract SpriteNode getSprite(int id);

    public abstract void setActiveSprite(SpriteNode node);

    public abstract BoundingVolume getTransformB();

    public abstract WebLauncher getLightState(int id);

    public abstract Sprite createImage(int[] pixels, int offset, int stride, int width, int height, boolean alpha);

    public Sprite createImageDefault(int[] pixels, int offset, int stride, int width, int height, int flags) {
        return this.createImage(pixels, offset, stride, width, height, true);
    }

    public abstract Sprite createModelImage(DrawSurface surface, boolean alpha);

    public abstract Sprite createRegionImage(int x, int y, int width, int height, boolean alpha);

    public abstract boolean isAntialiased();

    public Sprite createSurface(int width, int height, boolean alpha, int flags) {
        return this.createSurfaceFull(width, height, alpha, false);
    }

    public abstract void setMode(int mode);

    public abstract void endFrame();

    public abstract void bindTexture(int unit, SpriteMask texture, int x, int y);

    public abstract Hud createMesh(SpriteLoadRequest request, IndexedSprite[] models, boolean shared);

    /** A font renderer from the font's metrics and glyph images; createMesh under another name. */
    public Hud createFont(SpriteLoadRequest metrics, IndexedSprite[] glyphs, boolean shared) {
        return createMesh(metrics, glyphs, shared);
    }

    /** The same font renderer, under the name the loading-screen elements (ProgressBar) use. */
    public Hud createHud(SpriteLoadRequest metrics, IndexedSprite[] glyphs, boolean shared) {
        return createMesh(metrics, glyphs, shared);
    }

    /** The map-shape line draws under the names ToggleState uses; SelectionState draws the same shapes with these. */
    public void drawPatternLineMasked(int x1, int y1, int x2, int y2, int color, int mode, SpriteMask mask, int maskX, int maskY, int red, int green, int blue) {
        drawComplex(x1, y1, x2, y2, color, mode, mask, maskX, maskY, red, green, blue);
    }

    public void drawPatternLine(int x1, int y1, int x2, int y2, int color, int mode, int red, int green, int blue) {
        drawTriangleB(x1, y1, x2, y2, color, mode, red, green, blue);
    }

    public void drawLineMasked(int x1, int y1, int x2, int y2, int color, int mode, SpriteMask mask, int maskX, int maskY) {
        drawTriangle(x1, y1, x2, y2, color, mode, mask, maskX, maskY);
    }

    /** A sprite of this renderer from a decoded image; createModelImage under another name. */
    public Sprite createSprite(IndexedImage image, boolean alpha) {
        return createModelImage(image, alpha);
    }

    public abstract Matrix4 getModelView();

    public abstract BoundingVolume getViewportB();

    public abstract void setFilter(int filter);

    public abstract ModelRenderer2 createSprite(ModelData3 source, int x, int y, int z, int flags);

    public abstract boolean isFiltering();

    public abstract int queryLimit(int x, int y);

    public void readSize(int[] size) {
        if (null != this.activeCanvasState) {
            size[0] = this.activeCanvasState.getWidth();
            size[1] = this.activeCanvasState.getHeight();
        } else {
            size[1] = 0;
            size[0] = 0;
        }

    }

    public abstract void drawComplex(int x, int y, int width, int height, int color, int mode, SpriteMask texture, int textureX, int textureY, int textureWidth, int textureHeight, int flags);

    public abstract Matrix4 getModelViewB();

    public abstract void setViewportB(BoundingVolume volume);

    public final void releaseState(StackedResource state) {
        if (this.stackTop * 514004497 >= 0 && state == this.stateStack[this.stackTop * 514004497]) {
            this.stateStack[(this.stackTop -= -2146264335) * 514004497 + 1] = null;
            state.unbind();
            if (this.stackTop * 514004497 >= 0) {
                this.currentState = this.stateStack[this.stackTop * 514004497];
                this.stateStack[this.stackTop * 514004497].bind();
            } else {
                this.currentState = this.activeCanvasState;
                this.activeCanvasState.bind();
            }

        } else {
            throw new RuntimeException();
        }
    }

    public abstract void setDepthTest(boolean enabled);

    /** Narrows the clip to its overlap with the rectangle given as corners. */
    public abstract void clipRect(int left, int top, int right, int bottom);

    /** Outline of the rectangle; mode 0 draws the colour as is, 1 blends it by its alpha byte. */
    public abstract void drawRect(int x, int y, int width, int height, int color, int mode);

    /** Line from (x1, y1) to (x2, y2); mode as drawRect. */
    public abstract void drawLine(int x1, int y1, int x2, int y2, int color, int mode);

    /** Line from (x1, y1) to (x2, y2) of the given width in pixels; mode as drawRect. */
    public abstract void drawThickLine(int x1, int y1, int x2, int y2, int color, int lineWidth, int mode);

    /** Fills the rectangle with an ARGB colour blended by its alpha byte. */
    public final void fillRectBlended(int x, int y, int width, int height, int argb, int dummy) {
        fillRect(x, y, width, height, argb, 1);
    }

    /** Whether the device can draw into an off-screen capture (beginCapture to endCapture). */
    public abstract boolean supportsCapture();

    /** Starts drawing into an off-screen capture of the given area. */
    public abstract void beginCapture(int x, int y, int width, int height);

    /** Ends the capture begun by beginCapture and puts its contents on the target. */
    public abstract void endCapture();

    /** Puts back the viewport (and the clip with it) after a 3D draw into a part of the target. */
    public abstract void restoreViewport();

    public abstract void setRenderMode(int mode, int flags);

    /** Clears the bound target: bit 0 of flags the colour, to the ARGB colour, bit 1 the depth. */
    abstract void clear(int flags, int colour);

    abstract void setDepthWrite(boolean enabled);

    /** Drops the scene state of the previous frame (camera, lights, batched draws). */
    public abstract void resetScene();

    /** Sets the camera from an affine transform. */
    public void setCameraTransform(BoundingVolume transform) {
        Matrix4 matrix = new Matrix4();
        matrix.setFrom(transform);
        setCamera(matrix);
    }

    public abstract void setProjection(Matrix4 matrix);

    public abstract Matrix4 getProjectionB();

    public abstract void setPointSize(float size);

    public abstract void setLightParams(int index, float x, float y, float z, float intensity, float range);

    public abstract void setCulling(boolean enabled);

    public abstract void setPalette(int index, int color, int flags);

    public abstract void flushBatch();

    public Sound newPrimitiveB(int x, int y, int z, int color, int size, float intensity) {
        return new Sound(x, y, z, color, size, intensity);
    }

    public abstract void drawBatch(int count, Sound[] buffers);

    public abstract Sprite createBufferRegion(int x, int y, int width, int height, boolean alpha);

    public abstract WebLauncher blendVectors(WebLauncher from, WebLauncher to, float amount, WebLauncher out);

    public abstract int queryState(int x, int y);

    void shutdownCanvases() {
        this.disposeAll((byte) -60);
    }

    public abstract void setQuality(int quality);

    public abstract boolean isInitialised();

    public void setOrigin(float x, float y, float z, int flags) {
        this.setTransform(x, y, z, 0.0F, 1.0F, 1.0F);
    }

    public abstract void drawRectColor(int x, int y, int width, int height, int color, int mode);

    public abstract boolean isMultisampled();

    public abstract void clearDepth();

    public abstract void clearColor();

    public abstract void setTextureSlot(int unit, BufferSettings settings);

    public abstract void bindDefaults();

    public abstract void projectPoint(float x, float y, float z, float[] out);

    public abstract void unprojectPoint(float x, float y, float z, float[] out);

    public abstract Matrix4 getCurrentProjection();

    public abstract SpriteMask createTextureB(int width, int height, int[] pixels, int[] palette);

    public abstract InputReset getMatrixC();

    public abstract InputReset getMatrixD();

    public void onPause() {
    }

    public abstract InputReset getMatrixE();

    public abstract void setMaterial(RenderModel model);

    /** Draws the particles a model has queued; the name WidgetFactory uses for setMaterial. */
    public final void drawParticles(RenderModel model) {
        this.setMaterial(model);
    }

    public final void drawPoint(int x, int y, int width, int height, int color) {
        this.drawRectG(x, y, width, height, color, 1);
    }

    abstract void prepareFrame();

    /** The frame update's name for prepareFrame (ScriptOpcodes4.updateFrame). */
    public final void prepare() {
        this.prepareFrame();
    }

    abstract void finishFrame();

    public abstract void setCullMode(int mode);

    public abstract void setBlendMode(int mode);

    public abstract AbstractTileGrid createTileMap(int width, int height, int[][] heights, int[][] colors, int tileSize, int x, int y);

    public abstract boolean isTiled();

    public abstract boolean isCompressed();

    public abstract boolean isMipmapped();

    public abstract BoundingVolume getViewportC();

    public abstract boolean isFogEnabled();

    public abstract boolean isAlphaEnabled();

    public static boolean isModeZeroOrTwoA(int mode) {
        return 0 == mode || 2 == mode;
    }

    public abstract boolean isScissorOn();

    public abstract boolean isStencilOn();

    public abstract boolean isBlendOn();

    public abstract boolean isDitherOn();

    public static RenderSettings createDevice(int mode, Canvas canvas, ClientScriptHelper clientScriptHelper, RendererHost rendererHost, ArchiveStore store, int variant) {
        int width = 0;
        int height = 0;
        if (null != canvas) {
            Dimension size = canvas.getSize();
            width = size.width;
            height = size.height;
        }
        return createDeviceByType(mode, canvas, clientScriptHelper, rendererHost, store, variant, width, height, (byte) 31);
    }

    public abstract boolean isWireframe();

    public abstract boolean isPointSprite();

    public abstract Sprite createImageB(int[] pixels, int offset, int stride, int width, int height, boolean alpha);

    public abstract boolean isLinear();

    public abstract boolean isNearest();

    public abstract void drawFrame(int x, int y, int width, int height, int color);

    public abstract boolean hasStencil();

    public abstract int getDepthBits();

    public abstract boolean hasAlpha();

    public abstract void setDither(boolean enabled);

    public abstract int[] readRegion(int x, int y, int width, int height);

    public abstract void setOffset(int x, int y);

    public final RenderResource getActiveStateA() {
        return this.currentState;
    }

    public final RenderResource getActiveStateB() {
        return this.currentState;
    }

    public final RenderResource getActiveFramebuffer(int i) {
        return this.currentState;
    }

    public void readSizeB(int[] size) {
        if (null != this.activeCanvasState) {
            size[0] = this.activeCanvasState.getWidth();
            size[1] = this.activeCanvasState.getHeight();
        } else {
            size[1] = 0;
            size[0] = 0;
        }

    }

    public void readSizeC(int[] size) {
        if (null != this.activeCanvasState) {
            size[0] = this.activeCanvasState.getWidth();
            size[1] = this.activeCanvasState.getHeight();
        } else {
            size[1] = 0;
            size[0] = 0;
        }

    }

    public abstract void setStencil(boolean enabled);

    public abstract void setScissorB(int x, int y, int width, int height);

    public abstract void setNear(float x, float y);

    public abstract void setFar(float x, float y);

    public abstract void setRange(float near, float far);

    public abstract void resetMatrix();

    public abstract void pushMatrix();

    public abstract WebLauncher blendVectorsB(WebLauncher from, WebLauncher to, float amount, WebLauncher out);

    public abstract void popMatrix();

    public abstract void fillQuad(int x, int y, int width, int height);

    public abstract void strokeQuad(int x, int y, int width, int height);

    public static void disableRepaint(Canvas canvas) {
        try {
            Class.forName("java.awt.Canvas").getMethod("setIgnoreRepaint", Boolean.TYPE).invoke(canvas, Boolean.TRUE);
        } catch (Exception ignored) {
            ;
        }

    }

    public abstract void clipQuad(int x, int y, int width, int height);

    public abstract void readViewport(int[] out);

    public abstract void readViewportB(int[] out);

    public abstract Sprite createSurfaceFull(int width, int height, boolean alpha, boolean shared);

    public abstract void setSize(int width, int height);

    public abstract boolean isResized();

    public abstract void drawTile(int x, int y, int width, int height, int color, int mode);

    public abstract void drawTileB(int x, int y, int width, int height, int color, int mode);

    public abstract void drawTileC(int x, int y, int width, int height, int color, int mode);

    public abstract void drawTileD(int x, int y, int width, int height, int color, int mode);

    public abstract void uploadRegion(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int scanline);

    public abstract void uploadRegionB(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int scanline);

    public abstract boolean isValid();

    public boolean supportsMode(int mode) {
        return true;
    }

    public abstract void uploadRegionC(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int scanline);

    abstract void drawOutline(int x, int y, int width, int height, int color);

    abstract void drawFill(int x, int y, int width, int height, int color);

    public abstract boolean isReadable();

    public abstract void drawEdge(int x, int y, int width, int height, int color);

    public final void drawRectDefault(int x, int y, int width, int height, byte tag) {
        this.drawLine(x, y, width, height, 1);
    }

    public abstract WebLauncher getPrimitive(int id);

    public abstract void drawSpan(int x, int y, int width, int height, int color);

    public abstract void drawSpanB(int x, int y, int width, int height, int color, int mode);

    public abstract void drawGrid(int x0, int y0, int x1, int y1, int x2, int y2, int color0, int color1, int color2);

    public abstract void drawGridB(int x0, int y0, int x1, int y1, int x2, int y2, int color0, int color1, int color2);

    public abstract void drawGridC(int x0, int y0, int x1, int y1, int x2, int y2, int color0, int color1, int color2);

    public abstract void flushGrid();

    public abstract void drawTextured(int x, int y, int width, int height, int color, int mode, SpriteMask texture, int textureX, int textureY, int textureWidth, int textureHeight, int flags);

    public final RenderResource getActiveStateC(int tag) {
        return this.currentState;
    }

    public abstract int hashRegion(int x, int y, int width, int height, int color, int mode);

    public abstract void bindSprite(SpriteNode node);

    public final void releaseStateB(StackedResource state) {
        if (this.stackTop * 514004497 >= 0 && state == this.stateStack[this.stackTop * 514004497]) {
            this.stateStack[(this.stackTop -= -2146264335) * 514004497 + 1] = null;
            state.unbind();
            if (this.stackTop * 514004497 >= 0) {
                this.currentState = this.stateStack[this.stackTop * 514004497];
                this.stateStack[this.stackTop * 514004497].bind();
            } else {
                this.currentState = this.activeCanvasState;
                this.activeCanvasState.bind();
            }

        } else {
            throw new RuntimeException();
        }
    }

    public abstract void unbindSprite(SpriteNode node);

    public abstract Sprite createSurfaceA(int width, int height, boolean alpha, boolean shared);

    public abstract Sprite createSurfaceB(int width, int height, boolean alpha, boolean shared);

    public abstract Sprite createSurfaceC(int width, int height, boolean alpha, boolean shared);

    public abstract AbstractTileGrid createTileMapB(int width, int height, int[][] heights, int[][] colors, int tileSize, int x, int y);

    public abstract Sprite createImageC(int[] pixels, int offset, int stride, int width, int height, boolean alpha);

    public abstract Sprite createModelImageB(DrawSurface surface, boolean alpha);

    public abstract Sprite createModelImageC(DrawSurface surface, boolean alpha);

    public abstract Sprite createModelImageD(DrawSurface surface, boolean alpha);

    public static boolean isModeZeroOrTwoB(int mode) {
        return 0 == mode || 2 == mode;
    }

    public abstract void flushAll();

    public abstract void clearRect(int x, int y, int width, int height);

    public abstract SpriteMask createTextureC(int width, int height, int[] pixels, int[] palette);

    abstract void setTransform(float x, float y, float z, float angle, float scaleX, float scaleY);

    public abstract void uploadRegionD(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int scanline);

    public abstract void bindTextureB(int unit, SpriteMask texture, int x, int y);

    public abstract void bindTextureC(int unit, SpriteMask texture, int x, int y);

    public abstract void resetTextures();

    public abstract RenderBuffer createBufferB(int width, int height, PixelFormat format, TextureTarget target, int flags);

    public abstract ModelRenderer2 createSpriteB(ModelData3 source, int x, int y, int z, int flags);

    public abstract int queryLimitB(int x, int y);

    public abstract int queryLimitC(int x, int y);

    static synchronized RenderSettings createDeviceByType(int mode, Canvas canvas, ClientScriptHelper clientScriptHelper, RendererHost rendererHost, ArchiveStore store, int variant, int width, int height, byte tag) {
        if (mode == 0) {
            return ModelCache2.createWidgetView(canvas, clientScriptHelper, rendererHost, width, height, 882985402);
        } else if (1 == mode) {
            return RendererFactory.createCanvasRenderer(canvas, clientScriptHelper, rendererHost, variant);
        } else if (mode == 5) {
            return GlContextFactory.createGlContext(canvas, clientScriptHelper, rendererHost, store, variant);
        } else if (mode == 3) {
            return DxDeviceFactory.createDirectXDeviceAlt(canvas, clientScriptHelper, rendererHost, store, variant);
        } else {
            throw new IllegalArgumentException("");
        }
    }

    abstract CanvasResource createCanvasStateB(Canvas canvas, int width, int height);

    public abstract void setLightParamsB(int index, float x, float y, float z, float intensity, float range);

    public abstract AbstractTileGrid createTileMapC(int width, int height, int[][] heights, int[][] colors, int tileSize, int x, int y);

    public abstract AbstractTileGrid createTileMapD(int width, int height, int[][] heights, int[][] colors, int tileSize, int x, int y);

    public final void drawRectB(int x, int y, int width, int height, int color, int mode) {
        this.drawRectG(x, y, width, height, color, 1);
    }

    public abstract int getDepthBitsB();

    public final void drawRectC(int x, int y, int width, int height, int color, int mode) {
        this.drawRectColor(x, y, width, height, color, 1);
    }

    public abstract int getStencilBits();

    public abstract int getSampleCount();

    public Sound newPrimitiveC(int x, int y, int z, int color, int size, float intensity) {
        return new Sound(x, y, z, color, size, intensity);
    }

    public abstract boolean isBatching();

    public Sound newPrimitiveD(int x, int y, int z, int color, int size, float intensity) {
        return new Sound(x, y, z, color, size, intensity);
    }

    public abstract void drawBatchB(int count, Sound[] buffers);

    public abstract RenderBuffer createBufferC(int width, int height, PixelFormat format, TextureTarget target, int flags);

    public abstract void drawBatchC(int count, Sound[] buffers);

    public abstract boolean isDrawing();

    public abstract void setMaterialB(RenderModel model);

    public abstract void setMaterialC(RenderModel model);

    public abstract void setMaterialD(RenderModel model);

    public abstract void setMaterialE(RenderModel model);

    public abstract void setMaterialF(RenderModel model);

    public abstract void setViewportC(BoundingVolume volume);

    public abstract void setViewportD(BoundingVolume volume);

    static synchronized RenderSettings createDeviceByTypeB(int mode, Canvas canvas, ClientScriptHelper clientScriptHelper, RendererHost rendererHost, ArchiveStore store, int variant, int width, int height) {
        if (mode == 0) {
            return ModelCache2.createWidgetView(canvas, clientScriptHelper, rendererHost, width, height, 882985402);
        } else if (1 == mode) {
            return RendererFactory.createCanvasRenderer(canvas, clientScriptHelper, rendererHost, variant);
        } else if (mode == 5) {
            return GlContextFactory.createGlContext(canvas, clientScriptHelper, rendererHost, store, variant);
        } else if (mode == 3) {
            return DxDeviceFactory.createDirectXDeviceAlt(canvas, clientScriptHelper, rendererHost, store, variant);
        } else {
            throw new IllegalArgumentException("");
        }
    }

    public abstract BoundingVolume getViewportE();

    public abstract Matrix4 getProjectionC();

    public final RenderResource getActiveStateD() {
        return this.currentState;
    }

    public abstract Matrix4 getProjectionD();

    public abstract void setAlphaF(float value);

    public final void resetDefault(int tag) throws RendererException {
        this.resetBuffer(0, 0);
    }

    public final void drawRectD(int x, int y, int width, int height) {
        this.drawRect(x, y, width, height, 1);
    }

    public abstract void setTextureUnit(int unit);

    public abstract void setTextureMode(int mode);

    public final void ensureCanvas(Canvas canvas, int width, int height, byte tag) {
        if (!this.canvasStates.containsKey(canvas)) {
            FileCacheStream.ignoreCanvasRepaint(canvas, (byte) 55);
            this.attachCanvas(canvas, this.createCanvasStateB(canvas, width, height), 1613993914);
        }
    }

    public abstract WebLauncher getPrimitiveB(int id);

    public abstract WebLauncher getPrimitiveC(int id);

    public final void drawSpanC(int x, int y, int width, int height, int color) {
        this.drawSpanD(x, y, width, height, 1);
    }

    public abstract WebLauncher getPrimitiveD(int id);

    public abstract Sprite createBufferD(int x, int y, int width, int height, boolean alpha);

    public abstract WebLauncher blendVectorsC(WebLauncher from, WebLauncher to, float amount, WebLauncher out);

    public abstract boolean isFrozen();

    public abstract boolean isDirtyB();

    public abstract DepthSurface createStreamB(int width, int height);

    public abstract boolean isClosed();

    public abstract boolean isBusy();

    public void disposeAll(byte tag) {
        if (this.disposed) {
            return;
        }
        this.disposed = true;
        slotInUse[-688743115 * this.slotIndex] = false;
        Enumeration canvases = this.canvasStates.keys();

        while (canvases.hasMoreElements()) {
            Canvas canvas = (Canvas) canvases.nextElement();
            ((CanvasResource) this.canvasStates.get(canvas)).dispose();
        }

        this.releaseResources();
    }

    public abstract void flushQueue();

    abstract void drawSpanD(int x, int y, int width, int height, int color);

    public abstract boolean isStopped();

    public abstract void uploadRegionE(int x, int y, int width, int height, int color, int mode, byte[] pixels, int offset, int scanline);

    public abstract void drawBatchD(int count, Sound[] buffers);

    public abstract void setColorMask(int x, int y, int width, int height);

    public abstract void setAlphaMask(int x, int y, int width, int height);

    public abstract void setDepthMask(int x, int y, int width, int height);

    public abstract void setStencilMask(int x, int y, int width, int height);

    public abstract void setFlagMask(int x, int y, int width, int height);

    public abstract void flushPending();

    public abstract Matrix4 getProjectionE();

    RenderSettings(ClientScriptHelper clientScriptHelper, RendererHost rendererHost) {
        this.clientScriptHelper = clientScriptHelper;
        this.rendererHost = rendererHost;
        // claim the first free renderer slot
        int freeSlot = -1;
        for (int slot = 0; slot < 8; slot++) {
            if (!slotInUse[slot]) {
                slotInUse[slot] = true;
                freeSlot = slot;
                break;
            }
        }
        if (-1 == freeSlot) {
            throw new IllegalStateException("");
        }
        this.slotIndex = freeSlot * -1040806627;
    }

    public abstract void setSampler(int unit, BufferSettings settings);

    public abstract int queryLimitD(int x, int y);

    public abstract void setSamplerB(int unit, BufferSettings settings);

    public void readSizeD(int[] size) {
        if (null != this.activeCanvasState) {
            size[0] = this.activeCanvasState.getWidth();
            size[1] = this.activeCanvasState.getHeight();
        } else {
            size[1] = 0;
            size[0] = 0;
        }

    }

    public abstract boolean isCurrent();

    public abstract void setFogParamsB(int x0, int y0, float z0, int x1, int y1, float z1, int x2, int y2, float z2, int color0, int color1, int color2, int flags);

    public abstract void projectPointB(float x, float y, float z, float[] out);

    public abstract void unprojectPointB(float x, float y, float z, float[] out);

    public abstract StackedResource peekStateB();

    public abstract RenderBuffer createBufferE(int width, int height, PixelFormat format, TextureTarget target, int flags);

    public abstract Hud createMeshB(SpriteLoadRequest request, IndexedSprite[] models, boolean shared);

    public abstract RenderBuffer createBufferF(int width, int height, PixelFormat format, TextureTarget target, int flags);

    public abstract void clearAll();

    abstract void setTransformB(float x, float y, float z, float angle, float scaleX, float scaleY);

    public abstract DepthSurface createStreamC(int width, int height);

    public Sprite createSurfaceD(int width, int height, boolean alpha) {
        return this.createSurfaceFull(width, height, alpha, false);
    }

    public abstract DepthSurface createStreamD(int width, int height, int flags);

    public abstract DepthSurface createStreamE(int width, int height, int flags);

    public abstract DepthSurface createStreamF(int width, int height, int flags);

    public abstract DepthSurface createStreamG(int width, int height, int flags);

    public abstract boolean isAvailable();

    public abstract void selectDevice(int device);

    abstract CanvasResource createCanvasStateC(Canvas canvas, int width, int height);

    public abstract boolean isPaused();

    public abstract SpriteNode getSpriteB(int id);

    public abstract SpriteNode getSpriteC(int id);

    public abstract void setSlot(int slot);

    public abstract void setSlotB(int slot);

    public final void detachCanvasB(Canvas canvas) {
        if (this.canvasStates.containsKey(canvas)) {
            ((CanvasResource) this.canvasStates.get(canvas)).dispose();
            this.canvasStates.remove(canvas);
        }

    }

    public abstract void setAlphaG(float value);

    public abstract Hud createMeshC(SpriteLoadRequest request, IndexedSprite[] models, boolean shared);

    public abstract Matrix4 getProjectionF();

    public abstract boolean isRunning();

    public abstract void beginBatch();

    public abstract void setSamplerC(int unit, BufferSettings settings);

    public final void setCanvasSize(Canvas canvas, int width, int height, short tag) {
        CanvasResource state = (CanvasResource) this.canvasStates.get(canvas);
        if (null == state) {
            throw new RuntimeException();
        } else {
            state.applyOffset(width, height);
        }
    }

    public abstract void endBatch();

    public abstract void syncState();

    public abstract void drawRectE(int x, int y, int width, int height, int color);

    public abstract void setCameraB(Matrix4 matrix);

    public abstract void setCameraC(Matrix4 matrix);

    public abstract void setPaletteB(int index, int color, int flags);

    public abstract void flushCommands();

    public abstract int getCommandCount();

    public abstract void setFogB(WebLauncher fog);

    public abstract int getCommandCountB();

    public static RenderSettings createDeviceB(int mode, Canvas canvas, ClientScriptHelper clientScriptHelper, RendererHost rendererHost, ArchiveStore store, int variant) {
        int width = 0;
        int height = 0;
        if (null != canvas) {
            Dimension size = canvas.getSize();
            width = size.width;
            height = size.height;
        }

        return createDeviceByType(mode, canvas, clientScriptHelper, rendererHost, store, variant, width, height, (byte) -73);
    }

    public abstract boolean isHardwareBound();

    public static RenderSettings createDeviceC(int mode, Canvas canvas, ClientScriptHelper clientScriptHelper, RendererHost rendererHost, ArchiveStore store, int variant) {
        int width = 0;
        int height = 0;
        if (null != canvas) {
            Dimension size = canvas.getSize();
            width = size.width;
            height = size.height;
        }

        return createDeviceByType(mode, canvas, clientScriptHelper, rendererHost, store, variant, width, height, (byte) 53);
    }

    public final void drawRectF(int x, int y, int width, int height, int color) {
        this.drawRect(x, y, width, height, 1);
    }

    static synchronized RenderSettings createDeviceByTypeC(int mode, Canvas canvas, ClientScriptHelper clientScriptHelper, RendererHost rendererHost, ArchiveStore store, int variant, int width, int height) {
        if (mode == 0) {
            return ModelCache2.createWidgetView(canvas, clientScriptHelper, rendererHost, width, height, 882985402);
        } else if (1 == mode) {
            return RendererFactory.createCanvasRenderer(canvas, clientScriptHelper, rendererHost, variant);
        } else if (mode == 5) {
            return GlContextFactory.createGlContext(canvas, clientScriptHelper, rendererHost, store, variant);
        } else if (mode == 3) {
            return DxDeviceFactory.createDirectXDeviceAlt(canvas, clientScriptHelper, rendererHost, store, variant);
        } else {
            throw new IllegalArgumentException("");
        }
    }

    static synchronized RenderSettings createDeviceByTypeD(int mode, Canvas canvas, ClientScriptHelper clientScriptHelper, RendererHost rendererHost, ArchiveStore store, int variant, int width, int height) {
        if (mode == 0) {
            return ModelCache2.createWidgetView(canvas, clientScriptHelper, rendererHost, width, height, 882985402);
        } else if (1 == mode) {
            return RendererFactory.createCanvasRenderer(canvas, clientScriptHelper, rendererHost, variant);
        } else if (mode == 5) {
            return GlContextFactory.createGlContext(canvas, clientScriptHelper, rendererHost, store, variant);
        } else if (mode == 3) {
            return DxDeviceFactory.createDirectXDeviceAlt(canvas, clientScriptHelper, rendererHost, store, variant);
        } else {
            throw new IllegalArgumentException("");
        }
    }

    public static boolean isModeOneThreeFive(int mode) {
        return mode == 1 || 3 == mode || mode == 5;
    }

    public static boolean isModeOneThreeFiveB(int mode) {
        return mode == 1 || 3 == mode || mode == 5;
    }

    public static boolean isModeZeroTwoC(int mode) {
        return 0 == mode || 2 == mode;
    }

    public abstract void setDepthOffset(int x, int y);

    public abstract void setSamplerD(int unit, BufferSettings settings);

    public abstract SpriteMask createTextureD(int width, int height, int[] pixels, int[] palette);

    public final void resetAll() throws RendererException {
        this.resetBuffer(0, 0);
    }

    public final void resetAllB() throws RendererException {
        this.resetBuffer(0, 0);
    }

    public void disposeAllB() {
        if (this.disposed) {
            return;
        }
        this.disposed = true;
        slotInUse[-688743115 * this.slotIndex] = false;
        Enumeration canvases = this.canvasStates.keys();

        while (canvases.hasMoreElements()) {
            Canvas canvas = (Canvas) canvases.nextElement();
            ((CanvasResource) this.canvasStates.get(canvas)).dispose();
        }

        this.releaseResources();
    }

    public void disposeAllC() {
        if (this.disposed) {
            return;
        }
        this.disposed = true;
        slotInUse[-688743115 * this.slotIndex] = false;
        Enumeration canvases = this.canvasStates.keys();

        while (canvases.hasMoreElements()) {
            Canvas canvas = (Canvas) canvases.nextElement();
            ((CanvasResource) this.canvasStates.get(canvas)).dispose();
        }

        this.releaseResources();
    }

    public void disposeAllD() {
        if (this.disposed) {
            return;
        }
        this.disposed = true;
        slotInUse[-688743115 * this.slotIndex] = false;
        Enumeration canvases = this.canvasStates.keys();

        while (canvases.hasMoreElements()) {
            Canvas canvas = (Canvas) canvases.nextElement();
            ((CanvasResource) this.canvasStates.get(canvas)).dispose();
        }

        this.releaseResources();
    }

    public abstract SpriteMask createTextureE(int width, int height, int[] pixels, int[] palette);

    public abstract void drawQuadB(int x, int y, int width, int height, int color, int alpha, int mode);

    public final RenderResource getActiveStateE() {
        return this.currentState;
    }

    void disposeDefault() {
        this.disposeAll((byte) 84);
    }

    public abstract boolean isLocked();

    public final void ensureCanvasB(Canvas canvas, int width, int height) {
        if (!this.canvasStates.containsKey(canvas)) {
            FileCacheStream.ignoreCanvasRepaint(canvas, (byte) 120);
            this.attachCanvas(canvas, this.createCanvasStateB(canvas, width, height), -1354364175);
        }
    }

    final void attachCanvasC(Canvas canvas, CanvasResource state) {
        if (null == state) {
            throw new RuntimeException();
        } else {
            this.canvasStates.put(canvas, state);
        }
    }

    final void attachCanvasD(Canvas canvas, CanvasResource state) {
        if (null == state) {
            throw new RuntimeException();
        } else {
            this.canvasStates.put(canvas, state);
        }
    }

    public abstract void setScissorC(int x, int y, int width, int height);

    public abstract AbstractTileGrid createTileMapE(int width, int height, int[][] heights, int[][] colors, int tileSize, int x, int y);

    public final void activateCanvasB(Canvas canvas) {
        CanvasResource state = (CanvasResource) this.canvasStates.get(canvas);
        if (null == state) {
            throw new RuntimeException();
        } else if (this.stackTop * 514004497 > 0 || this.activeCanvasState != this.currentState) {
            throw new RuntimeException();
        } else {
            if (null != this.currentState) {
                this.currentState.unbind();
            }

            if (this.stackTop * 514004497 < 0) {
                this.currentState = state;
            }

            this.activeCanvasState = state;
            state.bind();
        }
    }

    public final void setCanvasSizeB(Canvas canvas, int width, int height) {
        CanvasResource state = (CanvasResource) this.canvasStates.get(canvas);
        if (null == state) {
            throw new RuntimeException();
        } else {
            state.applyOffset(width, height);
        }
    }

    public final void pushStateB(StackedResource state) {
        if (this.stackTop * 514004497 >= 3) {
            throw new RuntimeException();
        } else {
            if (this.stackTop * 514004497 >= 0) {
                this.stateStack[this.stackTop * 514004497].unbind();
            } else {
                this.activeCanvasState.unbind();
            }

            this.stateStack[(this.stackTop -= 2146264335) * 514004497] = state;
            this.currentState = state;
            state.bind();
        }
    }

    public final void pushStateC(StackedResource state) {
        if (this.stackTop * 514004497 >= 3) {
            throw new RuntimeException();
        } else {
            if (this.stackTop * 514004497 >= 0) {
                this.stateStack[this.stackTop * 514004497].unbind();
            } else {
                this.activeCanvasState.unbind();
            }

            this.stateStack[(this.stackTop -= 2146264335) * 514004497] = state;
            this.currentState = state;
            state.bind();
        }
    }

    public final void pushStateD(StackedResource state) {
        if (this.stackTop * 514004497 >= 3) {
            throw new RuntimeException();
        } else {
            if (this.stackTop * 514004497 >= 0) {
                this.stateStack[this.stackTop * 514004497].unbind();
            } else {
                this.activeCanvasState.unbind();
            }

            this.stateStack[(this.stackTop -= 2146264335) * 514004497] = state;
            this.currentState = state;
            state.bind();
        }
    }

    public abstract void flushFrame();

    /** Draws what is queued before the caller draws past the queue (a viewport, a model). */
    public abstract void flush();

    public abstract void drawRectG(int x, int y, int width, int height, int color, int mode);

    public void setSmoothB(boolean enabled) {
    }

    public abstract void drawBatchE(int count, Sound[] buffers);

    public final void drawRectH(int x, int y, int width, int height, int color) {
        this.drawRectColor(x, y, width, height, color, 1);
    }

    public final void drawRectI(int x, int y, int width, int height, int color) {
        this.drawRectColor(x, y, width, height, color, 1);
    }

    public final void drawRectJ(int x, int y, int width, int height, int color) {
        this.drawRectColor(x, y, width, height, color, 1);
    }

    public final void drawRectK(int x, int y, int width, int height, int color) {
        this.drawRectColor(x, y, width, height, color, 1);
    }

    public final void drawRectL(int x, int y, int width, int height, int color) {
        this.drawRectG(x, y, width, height, color, 1);
    }

    public void setSmoothC(boolean enabled) {
    }

    public final void drawRectM(int x, int y, int width, int height, int color) {
        this.drawRectG(x, y, width, height, color, 1);
    }

    public final void drawSpanE(int x, int y, int width, int height) {
        this.drawSpanD(x, y, width, height, 1);
    }

    public final void drawLineB(int x, int y, int width, int height) {
        this.drawLine(x, y, width, height, 1);
    }

    public final void drawLineC(int x, int y, int width, int height) {
        this.drawLine(x, y, width, height, 1);
    }

    public final void drawRectN(int x, int y, int width, int height) {
        this.drawRect(x, y, width, height, 1);
    }

    public abstract void setSamplerE(int unit, BufferSettings settings);

    public void onEnd() {
    }

    public final void drawQuadC(int x, int y, int width, int height, int color) {
        this.drawQuad(x, y, width, height, color, 1);
    }

    public abstract void drawGridD(int x, int y, int width, int height, int color, int alpha, int mode);

    public abstract void drawGridE(int x, int y, int width, int height, int color, int alpha, int mode);

    public abstract void drawGridF(int x, int y, int width, int height, int color, int alpha, int mode);

    public abstract DepthSurface createStreamH(int width, int height);

    public Sprite createSurfaceE(int width, int height, boolean alpha) {
        return this.createSurfaceFull(width, height, alpha, false);
    }

    public Sprite createSurfaceF(int width, int height, boolean alpha) {
        return this.createSurfaceFull(width, height, alpha, false);
    }

    public Sprite createImageD(int[] pixels, int offset, int stride, int width, int height) {
        return this.createImage(pixels, offset, stride, width, height, true);
    }

    public final void drawQuadD(int x, int y, int width, int height, int color) {
        this.drawQuad(x, y, width, height, color, 1);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    static ModeType[] getAllModes(int tag) {
        return new ModeType[] { ModeType.MODE_0, ModeType.MODE_1, ModeType.MODE_2, ModeType.MODE_3, ModeType.MODE_4, ModeType.MODE_5, ModeType.MODE_6, ModeType.MODE_7, ModeType.MODE_8, ModeType.MODE_9, ModeType.MODE_10, ModeType.MODE_11, ModeType.MODE_12, ModeType.MODE_13, ModeType.MODE_14, ModeType.MODE_15, ModeType.MODE_16, ModeType.MODE_17, ModeType.MODE_18, ModeType.MODE_19, ModeType.MODE_20, ModeType.MODE_21, ModeType.MODE_22, ModeType.MODE_23, ModeType.MODE_24, ModeType.MODE_25, ModeType.MODE_26, ModeType.MODE_27, ModeType.MODE_28, ModeType.MODE_29, ModeType.MODE_30, ModeType.MODE_31, ModeType.MODE_32, ModeType.MODE_33, ModeType.MODE_34, ModeType.MODE_35, ModeType.MODE_36, ModeType.MODE_37, ModeType.MODE_38, ModeType.MODE_39, ModeType.MODE_40 };
    }

    static String rankColor(int myRank, int otherRank, byte tag) {
        int difference = otherRank - myRank;
        if (difference < -9) {
            return LoginStateHandler.colorTag(16711680, -1465053709);
        } else if (difference < -6) {
            return LoginStateHandler.colorTag(16723968, -1465053709);
        } else if (difference < -3) {
            return LoginStateHandler.colorTag(16740352, -1465053709);
        } else if (difference < 0) {
            return LoginStateHandler.colorTag(16756736, -1465053709);
        } else if (difference > 9) {
            return LoginStateHandler.colorTag(65280, -1465053709);
        } else if (difference > 6) {
            return LoginStateHandler.colorTag(4259584, -1465053709);
        } else if (difference > 3) {
            return LoginStateHandler.colorTag(8453888, -1465053709);
        } else if (difference > 0) {
            return LoginStateHandler.colorTag(12648192, -1465053709);
        } else {
            return LoginStateHandler.colorTag(16776960, -1465053709);
        }
    }

    public static int[] getDefaultSizes(byte tag) {
        return new int[] { CacheHolderC.p11Config * 625403245, 928266985 * CacheHolderC.p12Config, CacheHolderC.b12Config * 1783730223 };
    }

    static final void ensureEntry(int id, NodeHashTable storedEntries, int tag) {
        if (id != -1) {
            if (storedEntries.findNode(id) == null) {
                storedEntries.putNode(new ModelBuffer(), id);
            }

        }
    }

    static void pushStringField(ScriptContext context, int tag) {
        context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = DefinitionStore.stringDefinitions.lookup(context.intStack[(context.intStackSize -= 1577301031) * 2028895127], 921923032).stringValue;
    }

    public static char toUnicodeChar(byte value, int tag) {
        int code = value & 255;
        if (code == 0) {
            throw new IllegalArgumentException("" + Integer.toString(code, 16));
        } else {
            // bytes 128..159 are looked up in a replacement table
            if (code >= 128 && code < 160) {
                char mapped = Cp1252Codec.extendedChars[code - 128];
                if ('\u0000' == mapped) {
                    mapped = '?';
                }

                code = mapped;
            }

            return (char) code;
        }
    }

    static final void pushCanvasFlag(ScriptContext context, byte tag) {
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = client.canvasFlag ? 1 : 0;
    }
}
