import java.awt.Canvas;
import java.awt.Dimension;

/*
 * Stand-in for the concrete software renderer, which the tree does not hold: SoftwareRenderer
 * drawing into Java arrays, with the canvas it was made for as its first target. It makes the
 * software surfaces and fonts the tree has, SoftwareSprite sprites, scanline masks and depth buffers;
 * its own drawing is not rebuilt (see SoftwareRenderer).
 */
public class CanvasRenderSettings extends SoftwareRenderer {
	/** The int the renderer factory was given (createDeviceByType's variant). */
	int variant;

	/** A renderer for the canvas at the given size (createDeviceByType mode 0). */
	CanvasRenderSettings(Canvas canvas, ClientScriptHelper clientScriptHelper, RendererHost rendererHost, int width,
			int height) {
		super(clientScriptHelper, rendererHost);
		if (canvas != null) {
			attachCanvas(canvas, createCanvasState(canvas, width, height), 0);
			activateCanvas(canvas, 0);
		}
	}

	/** A renderer for the canvas at its current size (createDeviceByType mode 1). */
	CanvasRenderSettings(Canvas canvas, ClientScriptHelper clientScriptHelper, RendererHost rendererHost,
			int variant) {
		this(canvas, clientScriptHelper, rendererHost, sizeOf(canvas).width, sizeOf(canvas).height);
		this.variant = variant;
	}

	static Dimension sizeOf(Canvas canvas) {
		return canvas == null ? new Dimension() : canvas.getSize();
	}

	@Override
	CanvasResource createCanvasState(Canvas canvas, int width, int height) {
		return SoftwareRenderSurface.createRenderTarget(this, canvas, width, height);
	}

	/**
	 * The font of the metrics and glyph images: with the flag set, glyphs are 8-bit coverage
	 * masks blended over the target (AlphaMaskFont), otherwise on/off masks (MaskedGlyphFont).
	 */
	@Override
	public Hud createMesh(SpriteLoadRequest request, IndexedSprite[] glyphs, boolean alphaMasks) {
		int[] widths = new int[glyphs.length];
		int[] heights = new int[glyphs.length];
		for (int i = 0; i < glyphs.length; i++) {
			widths[i] = glyphs[i].glyphWidth;
			heights[i] = glyphs[i].glyphHeight;
		}
		if (alphaMasks)
			return new AlphaMaskFont(this, request, glyphs, widths, heights);
		return new MaskedGlyphFont(this, request, glyphs, widths, heights);
	}

	// ---- sprites: SoftwareSprite over Java arrays ----

	/** A sprite of a copy of width x height pixels read from offset with the given row stride. */
	@Override
	public Sprite createImage(int[] pixels, int offset, int stride, int width, int height, boolean alpha) {
		return SoftwareSprite.fromPixels(this, pixels, offset, stride, width, height, alpha);
	}

	/** A sprite of the surface's pixels; a decoded image's margins become the sprite's padding. */
	@Override
	public Sprite createModelImage(DrawSurface surface, boolean alpha) {
		return SoftwareSprite.fromSurface(this, surface, alpha);
	}

	/** A sprite of a copy of that region of the bound target. */
	@Override
	public Sprite createRegionImage(int x, int y, int width, int height, boolean alpha) {
		return SoftwareSprite.fromTarget(this, x, y, width, height, alpha);
	}

	/** A blank (transparent) sprite of that size. */
	@Override
	public Sprite createSurfaceFull(int width, int height, boolean alpha, boolean shared) {
		return new SoftwareSprite(this, width, height, alpha);
	}

	// ---- masks and depth surfaces: the tree's software objects ----

	/** The software mask: for each row, its first pixel and width (ComponentRef passes them). */
	@Override
	public SpriteMask buildTexture(int width, int height, int[] rowOffsets, int[] rowWidths) {
		return new ScanlineTextureSource(width, height, rowOffsets, rowWidths);
	}

	/** The software depth surface (SoftwareFramebuffer takes it as its depth target). */
	@Override
	public DepthSurface createStream(int width, int height) {
		return new DepthBuffer(width, height);
	}
}
