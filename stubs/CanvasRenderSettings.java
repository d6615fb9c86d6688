import java.awt.Canvas;
import java.awt.Dimension;

/*
 * Stand-in for the concrete software renderer, which the tree does not hold: SoftwareRenderer
 * drawing into Java arrays, with the canvas it was made for as its first target. It makes the
 * software surfaces and fonts the tree has; its drawing is not rebuilt (see SoftwareRenderer).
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

	@Override
	CanvasResource createCanvasStateB(Canvas canvas, int width, int height) {
		return createCanvasState(canvas, width, height);
	}

	@Override
	CanvasResource createCanvasStateC(Canvas canvas, int width, int height) {
		return createCanvasState(canvas, width, height);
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

	@Override
	public Hud createMeshB(SpriteLoadRequest request, IndexedSprite[] glyphs, boolean alphaMasks) {
		return createMesh(request, glyphs, alphaMasks);
	}

	@Override
	public Hud createMeshC(SpriteLoadRequest request, IndexedSprite[] glyphs, boolean alphaMasks) {
		return createMesh(request, glyphs, alphaMasks);
	}
}
