import jaggl.OpenGL;

import java.awt.Canvas;

/*
 * Stand-in for the concrete OpenGL renderer, which the tree does not hold: GlToolkit on one GL
 * context, with the canvas it was made on as its first target. GL draws through the jaggl
 * stand-in, which draws nothing.
 */
public class GlRenderSettings extends GlToolkit {
	/** The int createGlContext was given for the context (its sample count). */
	int variant;
	/** Whether the full-screen post-processing state is on (setPostProcessMode). */
	boolean postProcessing;

	GlRenderSettings(OpenGL gl, Canvas canvas, long contextHandle, ClientScriptHelper clientScriptHelper,
			RendererHost rendererHost, ArchiveStore shaderArchive, int variant) {
		super(gl, canvas, contextHandle, clientScriptHelper, rendererHost, shaderArchive);
		this.variant = variant;
	}

	/** GlToolkit's setup, then the context's canvas becomes the target. */
	@Override
	void setup() {
		super.setup();
		attachCanvas(canvas, createCanvasState(canvas, canvas.getWidth(), canvas.getHeight()), 0);
		activateCanvas(canvas, 0);
	}

	@Override
	CanvasResource createCanvasState(Canvas canvas, int width, int height) {
		return new GlCanvasSurface(this, width, height);
	}

	/** On: no depth test or depth writes, for passes over the whole target; off: back to 3D state. */
	@Override
	void setPostProcessMode(boolean enabled) {
		postProcessing = enabled;
		setDepthMode(enabled ? 0 : 1);
	}

	@Override
	RenderTexture createRenderTexture(PixelFormat format, TextureTarget type, int width, int height) {
		return new GlRenderTexture(new Texture2D(this, format, type, width, height), width, height);
	}

	/**
	 * The alpha flag is not passed on here; createSurfaceFull is the only sprite factory of this
	 * stub that hands it to the sprite.
	 */
	@Override
	public Sprite createImage(int[] pixels, int offset, int stride, int width, int height, boolean alpha) {
		return new GlSprite(this, width, height, pixels, offset, stride);
	}

	/**
	 * A sprite of the surface's pixels. A PixelBuffer (the decoded images) gives its body and its
	 * margins, which become the padding (as SoftwareSprite.fromSurface); another surface gives its
	 * whole pixels.
	 */
	@Override
	public Sprite createModelImage(DrawSurface surface, boolean alpha) {
		if (surface instanceof PixelBuffer) {
			PixelBuffer buffer = (PixelBuffer) surface;
			Sprite sprite = new GlSprite(this, buffer.width, buffer.height, buffer.pixels, 0, buffer.width);
			sprite.setPadding(buffer.left, buffer.top, buffer.right, buffer.bottom);
			return sprite;
		}
		return new GlSprite(this, surface.getWidth(), surface.getHeight(), surface.getPixels(false), 0,
				surface.getWidth());
	}

	/** A sprite of that region of the target. */
	@Override
	public Sprite createRegionImage(int x, int y, int width, int height, boolean alpha) {
		return new GlSprite(this, x, y, width, height);
	}

	/** An empty sprite of that size. */
	@Override
	public Sprite createSurfaceFull(int width, int height, boolean alpha, boolean shared) {
		return new GlSprite(this, width, height, alpha);
	}

	/** The font of the metrics and glyph images, its glyphs packed in one texture. */
	@Override
	public Hud createMesh(SpriteLoadRequest request, IndexedSprite[] sprites, boolean alphaOnly) {
		IndexedGlyph[] glyphs = new IndexedGlyph[sprites.length];
		for (int i = 0; i < sprites.length; i++)
			glyphs[i] = new IndexedGlyph(sprites[i]);
		return new AtlasFont(this, request, glyphs, alphaOnly);
	}

	/** The context's canvas as a target: binding it fits the renderer's state to its size. */
	static class GlCanvasSurface extends CanvasResource {
		GlRenderSettings renderer;
		int width;
		int height;

		GlCanvasSurface(GlRenderSettings renderer, int width, int height) {
			this.renderer = renderer;
			this.width = width;
			this.height = height;
		}

		@Override
		public void bind() {
			renderer.targetWidth = width;
			renderer.targetHeight = height;
			renderer.bindFramebuffer();
		}

		@Override
		public void unbind() {
		}

		@Override
		public int getWidth() {
			return width;
		}

		@Override
		public int getHeight() {
			return height;
		}

		@Override
		public void applyOffset(int width, int height) {
			this.width = width;
			this.height = height;
			if (renderer.currentState == this)
				bind();
		}

		/** The context goes with the renderer; the canvas surface holds nothing of its own. */
		@Override
		public void dispose() {
		}
	}

	/** A colour texture that post-processing passes draw into (level views) and sample. */
	static class GlRenderTexture extends RenderTexture {
		Texture2D texture;
		int width;
		int height;

		GlRenderTexture(Texture2D texture, int width, int height) {
			this.texture = texture;
			this.width = width;
			this.height = height;
		}

		@Override
		ColorSurface getTarget(int level) {
			return texture.createLevelView(level);
		}

		/** A single-level texture is ready to be sampled as soon as it is drawn into. */
		@Override
		void prepare() {
		}

		@Override
		Texture getTexture() {
			return texture;
		}

		@Override
		void release() {
			texture.release();
		}

		@Override
		public int computeLevel(int width, int height) {
			return 0;
		}

		@Override
		public int getLevelCount() {
			return 1;
		}

		@Override
		public int computeOffset(int level, int row) {
			return 0;
		}

		@Override
		public int getMinX() {
			return 0;
		}

		@Override
		public int getMinY() {
			return 0;
		}

		/** Takes the new size; the texture keeps its storage until the chain remakes it. */
		@Override
		void applyOffset(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		void applyLevel(int level, int unused) {
		}

		@Override
		public void bind() {
		}

		@Override
		public void unbind() {
		}

		@Override
		public int getWidth() {
			return width;
		}

		@Override
		public int getHeight() {
			return height;
		}
	}
}
