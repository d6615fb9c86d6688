/*
 * Stand-in for the concrete software sprite, which the tree does not hold: a PaddedSprite that
 * keeps its width x height ARGB body pixels and draws them into its SoftwareRenderer's bound
 * pixels within the renderer's clip rectangle, in the plainest way.
 *
 * Draw rules (those of the GL sprite's toolkit modes): the texel is combined with colour by mode
 * (0 keeps the texel, 1 multiplies, 2 adds, 3 subtracts; alpha is always multiplied), then
 * written by blend (0 opaque, 1 by alpha, 2 added by alpha, 3 multiplied with the target).
 * Texels whose alpha ends up 0 are skipped, as the GL toolkit's alpha test does. A sprite made
 * without alpha takes every texel as opaque. Written pixels get an opaque top byte.
 * Plainest choices, not the real renderer's: scaled draws sample the nearest texel (the
 * filtering flag is not followed); the overlay taken by createOverlay is kept but no draw
 * combines it; renderScanlines* (the real rasteriser's span helpers, no caller in the tree)
 * draw nothing, this class rasterises each draw whole in rasterise and blit instead.
 */
public class SoftwareSprite extends PaddedSprite {
	/** Body pixels, width x height, row-major, ARGB. */
	int[] pixels;
	/** False: the alpha byte is ignored and every texel is opaque. */
	boolean hasAlpha;
	/** The screen area createOverlay took (body-sized) and the mode it was given. */
	int[] overlay;
	int overlayMode;
	/** The span start, end and step the span setters were given. */
	int spanStartU;
	int spanStartV;
	int spanEndU;
	int spanEndV;
	int spanStepU;
	int spanStepV;
	/** The pixels as a colour target (getPixelBuffer), made on first use. */
	SpritePixels pixelBuffer;

	/** A sprite over the given array (width * height long), used as given, not copied. */
	SoftwareSprite(SoftwareRenderer target, int[] pixels, int width, int height, boolean alpha) {
		super(target, width, height);
		this.pixels = pixels;
		this.hasAlpha = alpha;
	}

	/** A blank (transparent) sprite of the given size. */
	SoftwareSprite(SoftwareRenderer target, int width, int height, boolean alpha) {
		this(target, new int[width * height], width, height, alpha);
	}

	/** A sprite of a copy of width x height pixels read from offset with the given row stride. */
	static SoftwareSprite fromPixels(SoftwareRenderer target, int[] source, int offset, int stride, int width,
			int height, boolean alpha) {
		int[] body = new int[width * height];
		for (int row = 0; row < height; row++)
			System.arraycopy(source, offset + row * stride, body, row * width, width);
		return new SoftwareSprite(target, body, width, height, alpha);
	}

	/** A sprite of a copy of the target's pixels at (x, y), made opaque (the screen has no alpha). */
	static SoftwareSprite fromTarget(SoftwareRenderer target, int x, int y, int width, int height, boolean alpha) {
		SoftwareSprite sprite = new SoftwareSprite(target, width, height, alpha);
		sprite.drawRegion(0, 0, width, height, x, y);
		return sprite;
	}

	/**
	 * A sprite of a surface's pixels. A PixelBuffer (the decoded images) gives its body and its
	 * margins, which become the padding; another surface gives its whole pixels.
	 */
	static SoftwareSprite fromSurface(SoftwareRenderer target, DrawSurface surface, boolean alpha) {
		if (surface instanceof PixelBuffer) {
			PixelBuffer buffer = (PixelBuffer) surface;
			SoftwareSprite sprite = fromPixels(target, buffer.pixels, 0, buffer.width, buffer.width, buffer.height,
					alpha);
			sprite.setPadding(buffer.left, buffer.top, buffer.right, buffer.bottom);
			return sprite;
		}
		return fromPixels(target, surface.getPixels(false), 0, surface.getWidth(), surface.getWidth(),
				surface.getHeight(), alpha);
	}

	// ---- pixel rules ----

	/** The texel combined with colour by mode, as ARGB. */
	int combine(int texel, int mode, int colour) {
		int a = hasAlpha ? texel >>> 24 : 255;
		a = a * (colour >>> 24) / 255;
		int r = texel >> 16 & 0xff;
		int g = texel >> 8 & 0xff;
		int b = texel & 0xff;
		int cr = colour >> 16 & 0xff;
		int cg = colour >> 8 & 0xff;
		int cb = colour & 0xff;
		if (mode == 1) {
			r = r * cr / 255;
			g = g * cg / 255;
			b = b * cb / 255;
		} else if (mode == 2) {
			r = Math.min(255, r + cr);
			g = Math.min(255, g + cg);
			b = Math.min(255, b + cb);
		} else if (mode == 3) {
			r = Math.max(0, r - cr);
			g = Math.max(0, g - cg);
			b = Math.max(0, b - cb);
		}
		return a << 24 | r << 16 | g << 8 | b;
	}

	/** The target pixel dst with the combined texel src written over it by blend. */
	static int blend(int dst, int src, int blend) {
		int a = src >>> 24;
		int r = src >> 16 & 0xff;
		int g = src >> 8 & 0xff;
		int b = src & 0xff;
		int dr = dst >> 16 & 0xff;
		int dg = dst >> 8 & 0xff;
		int db = dst & 0xff;
		if (blend == 1) {
			r = (r * a + dr * (255 - a)) / 255;
			g = (g * a + dg * (255 - a)) / 255;
			b = (b * a + db * (255 - a)) / 255;
		} else if (blend == 2) {
			r = Math.min(255, dr + r * a / 255);
			g = Math.min(255, dg + g * a / 255);
			b = Math.min(255, db + b * a / 255);
		} else if (blend == 3) {
			r = r * dr / 255;
			g = g * dg / 255;
			b = b * db / 255;
		}
		return 0xff000000 | r << 16 | g << 8 | b;
	}

	/** Writes texel over the target pixel at (px, py) if it lies in the clip and is not clear. */
	void plot(int px, int py, int texel, int mode, int colour, int blendMode) {
		SoftwareRenderer t = target;
		if (px < t.clipLeft * 1932310055 || px >= t.clipRight * 2067650147 || py < t.clipTop * -802247017
				|| py >= t.clipBottom * 227738345)
			return;
		int src = combine(texel, mode, colour);
		if (src >>> 24 == 0)
			return;
		int index = py * (t.width * 1134130981) + px;
		t.pixels[index] = blend(t.pixels[index], src, blendMode);
	}

	/**
	 * Draws the body unscaled with its top-left at (x + left pad, y + top pad). With a mask, only
	 * where the mask (its top-left at maskX, maskY) lets pixels through.
	 */
	void blit(int x, int y, int mode, int colour, int blendMode, ScanlineTextureSource mask, int maskX, int maskY) {
		if (target.pixels == null)
			return;
		int left = x + leftPad;
		int top = y + topPad;
		for (int row = 0; row < height; row++) {
			int py = top + row;
			int from = 0;
			int to = width;
			if (mask != null) {
				int maskRow = py - maskY;
				if (maskRow < 0 || maskRow >= mask.height || maskRow >= mask.rowOffsets.length)
					continue;
				from = Math.max(0, mask.rowOffsets[maskRow] + maskX - left);
				to = Math.min(width, mask.rowOffsets[maskRow] + mask.rowWidths[maskRow] + maskX - left);
			}
			for (int col = from; col < to; col++)
				plot(left + col, py, pixels[row * width + col], mode, colour, blendMode);
		}
	}

	/**
	 * Fills the parallelogram that the last setupTriangle* call prepared: each pixel of its box
	 * takes the texel its gradients (12 fraction bits) give, if that lies in the body. With mask
	 * rows, only mask columns from maskCol0 and rows from maskRow0 on (box-relative) are drawn.
	 */
	void rasterise(int[] rowOffsets, int[] rowWidths, int maskCol0, int maskRow0, boolean flipU, int mode,
			int colour, int blendMode) {
		if (target.pixels == null)
			return;
		int boxWidth = -clipDeltaX;
		int boxHeight = -clipDeltaY;
		int startU = gradientBaseA + gradientStepA;
		int startV = gradientBaseB + gradientDyB;
		for (int row = 0; row < boxHeight; row++) {
			int from = 0;
			int to = boxWidth;
			if (rowOffsets != null) {
				int maskRow = maskRow0 + row;
				if (maskRow < 0 || maskRow >= rowOffsets.length)
					continue;
				from = Math.max(0, rowOffsets[maskRow] - maskCol0);
				to = Math.min(boxWidth, rowOffsets[maskRow] + rowWidths[maskRow] - maskCol0);
			}
			int u = startU + row * gradientDxB + from * gradientDxA;
			int v = startV + row * gradientSlopeB + from * gradientDyA;
			for (int col = from; col < to; col++) {
				int tu = u >> 12;
				int tv = v >> 12;
				if (tu >= 0 && tu < width && tv >= 0 && tv < height) {
					if (flipU)
						tu = width - 1 - tu;
					plot(clipLeft + col, clipTop + row, pixels[tv * width + tu], mode, colour, blendMode);
				}
				u += gradientDxA;
				v += gradientDyA;
			}
		}
	}

	// ---- the unscaled draws (drawSprite and the copies the Sprite base gives it) ----

	@Override
	public void drawQuadShaded(int x, int y, int mode, int colour, int blend) {
		blit(x, y, mode, colour, blend, null, 0, 0);
	}

	@Override
	public void drawQuadTextured(int x, int y, int mode, int colour, int blend) {
		drawQuadShaded(x, y, mode, colour, blend);
	}

	@Override
	public void drawQuadFlat(int x, int y, int mode, int colour, int blend) {
		drawQuadShaded(x, y, mode, colour, blend);
	}

	@Override
	public void drawQuadOutlined(int x, int y, int mode, int colour, int blend) {
		drawQuadShaded(x, y, mode, colour, blend);
	}

	/** One tile of the tiled draws: the sprite at (x, y). */
	@Override
	public void drawTile(int x, int y, int mode, int colour, int blend) {
		drawQuadShaded(x, y, mode, colour, blend);
	}

	// ---- the masked draws (drawMasked and its copies): plain texels blended by alpha ----

	@Override
	public void drawTileTextured(int x, int y, SpriteMask mask, int maskX, int maskY) {
		blit(x, y, 1, -1, 1, (ScanlineTextureSource) mask, maskX, maskY);
	}

	@Override
	public void drawTileMasked(int x, int y, SpriteMask mask, int maskX, int maskY) {
		drawTileTextured(x, y, mask, maskX, maskY);
	}

	@Override
	public void drawTileBlended(int x, int y, SpriteMask mask, int maskX, int maskY) {
		drawTileTextured(x, y, mask, maskX, maskY);
	}

	// ---- the stretched draws (drawTransformed and its copies) ----

	/** The padded sprite stretched over width x height at (x, y), nearest texel. */
	@Override
	void drawSpanQuad(int x, int y, int width, int height, int mode, int colour, int blend, int flags) {
		if (target.pixels == null || width <= 0 || height <= 0)
			return;
		int outerWidth = getTotalWidth();
		int outerHeight = getTotalHeight();
		for (int row = 0; row < height; row++) {
			int tv = (int) ((long) row * outerHeight / height) - topPad;
			if (tv < 0 || tv >= this.height)
				continue;
			for (int col = 0; col < width; col++) {
				int tu = (int) ((long) col * outerWidth / width) - leftPad;
				if (tu >= 0 && tu < this.width)
					plot(x + col, y + row, pixels[tv * this.width + tu], mode, colour, blend);
			}
		}
	}

	@Override
	void drawGouraudQuad(int x, int y, int width, int height, int mode, int colour, int blend, int flags) {
		drawSpanQuad(x, y, width, height, mode, colour, blend, flags);
	}

	@Override
	void drawQuadTiled(int x, int y, int width, int height, int mode, int colour, int blend, int flags) {
		drawSpanQuad(x, y, width, height, mode, colour, blend, flags);
	}

	// ---- the parallelogram draws, after PaddedSprite's setup ----

	/** The masked parallelogram (drawQuad): texels blended by alpha where the mask rows allow. */
	@Override
	void rasteriseSpans(int[] rowOffsets, int[] rowWidths, int texOffsetX, int texOffsetY) {
		// The row offset comes counted from the bottom of the box (texOffsetY + clipDeltaY is the
		// mask row of the box's top row).
		rasterise(rowOffsets, rowWidths, texOffsetX, texOffsetY + clipDeltaY, false, 1, -1, 1);
	}

	/** As rasteriseSpans (its draw already blends by alpha); no caller in the tree. */
	@Override
	void rasteriseSpansBlend(int[] rowOffsets, int[] rowWidths, int texOffsetX, int texOffsetY) {
		rasteriseSpans(rowOffsets, rowWidths, texOffsetX, texOffsetY);
	}

	/** As rasteriseSpans with the texels mirrored left to right; no caller in the tree. */
	@Override
	void rasteriseSpansFlipped(int[] rowOffsets, int[] rowWidths, int texOffsetX, int texOffsetY) {
		rasterise(rowOffsets, rowWidths, texOffsetX, texOffsetY + clipDeltaY, true, 1, -1, 1);
	}

	/** The parallelogram with mode and colour (drawQuadPlain), written by blend. */
	@Override
	void setFillMode(int mode, int blend) {
		rasterise(null, null, 0, 0, false, mode, fillColour, blend);
	}

	@Override
	void setSpanStart(int startU, int startV) {
		spanStartU = startU;
		spanStartV = startV;
	}

	@Override
	void setSpanEnd(int endU, int endV) {
		spanEndU = endU;
		spanEndV = endV;
	}

	@Override
	void setSpanStep(int stepU, int stepV) {
		spanStepU = stepU;
		spanStepV = stepV;
	}

	// The real rasteriser's span helpers; no caller in the tree, and this class draws whole
	// parallelograms in rasterise instead, so they draw nothing (see the class comment).

	@Override
	void renderScanlines(boolean useAlpha, boolean useTint, boolean useMask, int offset, int stride, float scale,
			int startU, int startV, int stepU, int stepV, int colour, int blendMode, boolean flip) {
	}

	@Override
	void renderScanlinesAlpha(boolean useAlpha, boolean useTint, boolean useMask, int offset, int stride, float scale,
			int startU, int startV, int stepU, int stepV, int colour, int blendMode, boolean flip) {
	}

	@Override
	void renderScanlinesAdditive(boolean useAlpha, boolean useTint, boolean useMask, int offset, int stride,
			float scale, int startU, int startV, int stepU, int stepV, int colour, int blendMode, boolean flip) {
	}

	@Override
	void renderScanlinesTinted(boolean useAlpha, boolean useTint, boolean useMask, int offset, int stride, float scale,
			int startU, int startV, int stepU, int stepV, int colour, int blendMode, boolean flip) {
	}

	@Override
	void renderScanlinesMasked(boolean useAlpha, boolean useTint, boolean useMask, int offset, int stride, float scale,
			int startU, int startV, int stepU, int stepV, int colour, int blendMode, boolean flip) {
	}

	// ---- screen copies ----

	/** Keeps a copy of the target's body-sized area at (x, y) and the mode (not combined by the draws). */
	@Override
	public void createOverlay(int x, int y, int mode) {
		overlay = new int[width * height];
		overlayMode = mode;
		SoftwareRenderer t = target;
		if (t.pixels == null)
			return;
		int targetWidth = t.width * 1134130981;
		for (int row = 0; row < height; row++)
			for (int col = 0; col < width; col++) {
				int px = x + col;
				int py = y + row;
				if (px >= 0 && px < targetWidth && py >= 0 && py < t.height)
					overlay[row * width + col] = t.pixels[py * targetWidth + px];
			}
	}

	/** Copies the target's area at (srcX, srcY) into the body at (x, y), made opaque. */
	@Override
	public void drawRegion(int x, int y, int width, int height, int srcX, int srcY) {
		SoftwareRenderer t = target;
		if (t.pixels == null)
			return;
		int targetWidth = t.width * 1134130981;
		for (int row = 0; row < height; row++) {
			int dy = y + row;
			int sy = srcY + row;
			if (dy < 0 || dy >= this.height || sy < 0 || sy >= t.height)
				continue;
			for (int col = 0; col < width; col++) {
				int dx = x + col;
				int sx = srcX + col;
				if (dx >= 0 && dx < this.width && sx >= 0 && sx < targetWidth)
					pixels[dy * this.width + dx] = 0xff000000 | t.pixels[sy * targetWidth + sx];
			}
		}
	}

	/** The body pixels as a colour target (shared, not copied). */
	@Override
	public TextureHandle getPixelBuffer() {
		if (pixelBuffer == null)
			pixelBuffer = new SpritePixels(width, height, pixels);
		return pixelBuffer;
	}

	/** The software colour buffer over a sprite's pixels, handed out as its texture. */
	static class SpritePixels extends ColorBuffer implements TextureHandle {
		SpritePixels(int width, int height, int[] pixels) {
			super(width, height, pixels);
		}
	}
}
