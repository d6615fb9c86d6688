/**
 * An image the active toolkit can draw. The toolkit's own class supplies the primitives (a plain
 * draw, a stretched draw, a tiled draw, a parallelogram draw and the screen copies); the other
 * draws are built on them here. In every primitive mode is the texture mode, colour an ARGB
 * colour the texels are combined with, and blend the blend mode; 1, -1, 1 is a plain opaque draw.
 * Positions are of the padded image: the padding (left, top, right, bottom) is empty space
 * around the texels.
 */
public abstract class Sprite {

	public abstract void getPadding(int[] out);

	public abstract void setPadding(int left, int top, int right, int bottom);

	public abstract int getWidth();

	public abstract int getHeight();

	/**
	 * Copies the screen area at (x, y), as big as the sprite, into an overlay that later draws
	 * combine with the sprite; mode picks the overlay's constant colour.
	 */
	public abstract void createOverlay(int x, int y, int mode);

	/**
	 * Fills the sprite area at (x, y) of width by height from the screen area at (srcX, srcY).
	 */
	public abstract void drawRegion(int x, int y, int width, int height, int srcX, int srcY);

	public abstract void drawSprite(int x, int y, int mode, int colour, int blend);

	public abstract void drawMasked(int x, int y, SpriteMask mask, int maskX, int maskY);

	/**
	 * Stretches the padded sprite over width by height at (x, y). Bit 0 of flags turns on linear
	 * filtering.
	 */
	abstract void drawTransformed(int x, int y, int width, int height, int mode, int colour, int blend, int flags);

	/**
	 * Draws the padded sprite as the parallelogram with top-left (x1, y1), top-right (x2, y2) and
	 * bottom-left (x3, y3), cut out by mask placed at (maskX, maskY).
	 */
	abstract void drawQuad(float x1, float y1, float x2, float y2, float x3, float y3, int flags, SpriteMask mask, int maskX, int maskY);

	/**
	 * Repeats the sprite over width by height at (x, y).
	 */
	public abstract void drawTiled(int x, int y, int width, int height, int mode, int colour, int blend);

	public abstract TextureHandle getPixelBuffer();

	/**
	 * Draws the padded sprite as the parallelogram with top-left (x1, y1), top-right (x2, y2) and
	 * bottom-left (x3, y3).
	 */
	abstract void drawQuadPlain(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int colour, int blend, int flags);

	public void copyPadding(int[] out) {
		getPadding(out);
	}

	public void getBounds(int[] out) {
		getPadding(out);
	}

	public void setInsets(int left, int top, int right, int bottom) {
		setPadding(left, top, right, bottom);
	}

	public void setBorders(int left, int top, int right, int bottom) {
		setPadding(left, top, right, bottom);
	}

	public void setMargins(int left, int top, int right, int bottom) {
		setPadding(left, top, right, bottom);
	}

	public int getPaddedWidth() {
		// getPadding writes left, top, right and bottom, so out needs four slots.
		int[] padding = new int[4];
		getPadding(padding);
		// Example: width 30 with padding 2, 0, 3, 0 gives 35.
		return getWidth() + padding[0] + padding[2];
	}

	public int getPaddedHeight() {
		int[] padding = new int[4];
		getPadding(padding);
		return getHeight() + padding[1] + padding[3];
	}

	public int getOuterWidth() {
		return getPaddedWidth();
	}

	public int getOuterHeight() {
		return getPaddedHeight();
	}

	public int getFullHeight() {
		return getPaddedHeight();
	}

	public int getTotalHeight() {
		return getPaddedHeight();
	}

	/**
	 * Padded size, like getPaddedWidth; getTextureWidth and getInnerWidth give the unpadded size.
	 */
	public int getOriginalWidth() {
		return getPaddedWidth();
	}

	public int getOriginalHeight() {
		return getPaddedHeight();
	}

	public int getTextureWidth() {
		return getWidth();
	}

	public int getTextureHeight() {
		return getHeight();
	}

	public int getTextureHeightCopy() {
		return getHeight();
	}

	/**
	 * Height above the text baseline when the sprite stands as a glyph in a line of text.
	 */
	public int getBaseline() {
		// The whole height, so the glyph sits entirely above the baseline.
		return getHeight();
	}

	/**
	 * Pen advance when the sprite stands as a glyph in a line of text.
	 */
	public int getAdvance() {
		return getWidth();
	}

	public TextureHandle getPixelBufferCopy() {
		return getPixelBuffer();
	}

	public TextureHandle getPixelBufferCopy2() {
		return getPixelBuffer();
	}

	public TextureHandle getPixelBufferCopy3() {
		return getPixelBuffer();
	}

	public void createOverlayCopy(int x, int y, int mode) {
		createOverlay(x, y, mode);
	}

	public void createOverlayCopy2(int x, int y, int mode) {
		createOverlay(x, y, mode);
	}

	public void drawScaled(int x, int y, int width, int height, int srcX, int srcY) {
		drawRegion(x, y, width, height, srcX, srcY);
	}

	public void drawScaledCopy(int x, int y, int width, int height, int srcX, int srcY) {
		drawRegion(x, y, width, height, srcX, srcY);
	}

	public void drawSpriteShaded(int x, int y, int mode, int colour, int blend) {
		drawSprite(x, y, mode, colour, blend);
	}

	public void drawSpriteTinted(int x, int y, int mode, int colour, int blend) {
		drawSprite(x, y, mode, colour, blend);
	}

	public void drawSpriteTintedCopy(int x, int y, int mode, int colour, int blend) {
		drawSprite(x, y, mode, colour, blend);
	}

	public void drawSpriteBlend(int x, int y, int mode, int colour, int blend) {
		drawSprite(x, y, mode, colour, blend);
	}

	public void drawMaskedCopy(int x, int y, SpriteMask mask, int maskX, int maskY) {
		drawMasked(x, y, mask, maskX, maskY);
	}

	public void drawMaskedCopy2(int x, int y, SpriteMask mask, int maskX, int maskY) {
		drawMasked(x, y, mask, maskX, maskY);
	}

	void drawTransformedCopy(int x, int y, int width, int height, int mode, int colour, int blend, int flags) {
		drawTransformed(x, y, width, height, mode, colour, blend, flags);
	}

	void drawTransformedCopy2(int x, int y, int width, int height, int mode, int colour, int blend, int flags) {
		drawTransformed(x, y, width, height, mode, colour, blend, flags);
	}

	void drawQuadCopy(float x1, float y1, float x2, float y2, float x3, float y3, int flags, SpriteMask mask, int maskX, int maskY) {
		drawQuad(x1, y1, x2, y2, x3, y3, flags, mask, maskX, maskY);
	}

	void drawQuadTransformed(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int colour, int blend, int flags) {
		drawQuadPlain(x1, y1, x2, y2, x3, y3, mode, colour, blend, flags);
	}

	public void drawTiledCopy(int x, int y, int width, int height, int mode, int colour, int blend) {
		drawTiled(x, y, width, height, mode, colour, blend);
	}

	public void drawTiledCopy2(int x, int y, int width, int height, int mode, int colour, int blend) {
		drawTiled(x, y, width, height, mode, colour, blend);
	}

	public void drawQuadShaded(int x, int y, int mode, int colour, int blend) {
		// Draws a plain sprite at (x, y) like drawSprite; nothing here builds a quad.
		drawSprite(x, y, mode, colour, blend);
	}

	public void drawQuadTextured(int x, int y, int mode, int colour, int blend) {
		drawSprite(x, y, mode, colour, blend);
	}

	public void drawQuadFlat(int x, int y, int mode, int colour, int blend) {
		drawSprite(x, y, mode, colour, blend);
	}

	public void drawQuadOutlined(int x, int y, int mode, int colour, int blend) {
		drawSprite(x, y, mode, colour, blend);
	}

	public void drawTile(int x, int y, int mode, int colour, int blend) {
		drawSprite(x, y, mode, colour, blend);
	}

	void drawSpanQuad(int x, int y, int width, int height, int mode, int colour, int blend, int flags) {
		// The same stretched draw as drawTransformed, with flags passed through.
		drawTransformed(x, y, width, height, mode, colour, blend, flags);
	}

	void drawGouraudQuad(int x, int y, int width, int height, int mode, int colour, int blend, int flags) {
		drawTransformed(x, y, width, height, mode, colour, blend, flags);
	}

	void drawQuadTiled(int x, int y, int width, int height, int mode, int colour, int blend, int flags) {
		drawTransformed(x, y, width, height, mode, colour, blend, flags);
	}

	public void drawTileTextured(int x, int y, SpriteMask mask, int maskX, int maskY) {
		drawMasked(x, y, mask, maskX, maskY);
	}

	public void drawTileMasked(int x, int y, SpriteMask mask, int maskX, int maskY) {
		drawMasked(x, y, mask, maskX, maskY);
	}

	public void drawTileBlended(int x, int y, SpriteMask mask, int maskX, int maskY) {
		drawMasked(x, y, mask, maskX, maskY);
	}

	void drawTexturedTriangle(float x1, float y1, float x2, float y2, float x3, float y3, int flags, SpriteMask mask, int maskX, int maskY) {
		drawQuad(x1, y1, x2, y2, x3, y3, flags, mask, maskX, maskY);
	}

	void drawTriangleWithTexture(float x1, float y1, float x2, float y2, float x3, float y3, int flags, SpriteMask mask, int maskX, int maskY) {
		drawQuad(x1, y1, x2, y2, x3, y3, flags, mask, maskX, maskY);
	}

	void drawColourTriangle(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int colour, int blend, int flags) {
		drawQuadPlain(x1, y1, x2, y2, x3, y3, mode, colour, blend, flags);
	}

	void drawColourTriangleAlt(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int colour, int blend, int flags) {
		drawQuadPlain(x1, y1, x2, y2, x3, y3, mode, colour, blend, flags);
	}

	public void drawTiledRect(int x, int y, int width, int height, int mode, int colour, int blend) {
		drawTiled(x, y, width, height, mode, colour, blend);
	}

	public void drawTiledArea(int x, int y, int width, int height, int mode, int colour, int blend) {
		drawTiled(x, y, width, height, mode, colour, blend);
	}

	public void drawTiledRegion(int x, int y, int width, int height, int mode, int colour, int blend) {
		drawTiled(x, y, width, height, mode, colour, blend);
	}

	/** drawTiled, as the tooltip code names it for the background area. */
	public void drawArea(int x, int y, int width, int height, int mode, int colour, int blend) {
		drawTiled(x, y, width, height, mode, colour, blend);
	}

	public void setPaddingSizes(int left, int top, int right, int bottom) {
		setPadding(left, top, right, bottom);
	}

	public void setPaddingOffset(int left, int top, int right, int bottom) {
		setPadding(left, top, right, bottom);
	}

	public void setPaddingBounds(int left, int top, int right, int bottom) {
		setPadding(left, top, right, bottom);
	}

	public int getTotalWidth() {
		return getPaddedWidth();
	}

	public int getInnerWidth() {
		return getWidth();
	}

	public int getInnerHeight() {
		return getHeight();
	}

	public int getBodyHeight() {
		return getHeight();
	}

	public void draw(int x, int y) {
		// 1, -1, 1 gives a plain opaque draw.
		drawSprite(x, y, 1, -1, 1);
	}

	public void draw(int x, int y, int mode, int colour, int blend) {
		drawSprite(x, y, mode, colour, blend);
	}

	/**
	 * Takes the screen under the sprite at (x, y) as its overlay (see createOverlay).
	 */
	public void draw(int x, int y, int mode) {
		// This overload draws nothing; it only captures the screen as the overlay.
		createOverlay(x, y, mode);
	}

	public void drawAt(int x, int y) {
		drawSprite(x, y, 1, -1, 1);
	}

	public void setPosition(int x, int y) {
		// Draws at (x, y) at once; no position is stored.
		drawSprite(x, y, 1, -1, 1);
	}

	public void drawTinted(int x, int y, int mode, int colour, int blend) {
		drawSprite(x, y, mode, colour, blend);
	}

	public void drawAlpha(int x, int y, int mode, int colour, int blend) {
		drawSprite(x, y, mode, colour, blend);
	}

	public void drawAlpha(int x, int y, int width, int height, int mode, int colour, int blend) {
		// flags 1 always turns on linear filtering.
		drawTransformed(x, y, width, height, mode, colour, blend, 1);
	}

	public void drawScaled(int x, int y, int width, int height) {
		drawTransformed(x, y, width, height, 1, -1, 1, 1);
	}

	public void drawScaledTinted(int x, int y, int width, int height, int mode, int colour, int blend) {
		drawTransformed(x, y, width, height, mode, colour, blend, 1);
	}

	public void drawTiled(int x, int y, int width, int height) {
		drawTiled(x, y, width, height, 1, -1, 1);
	}

	public void drawTiledTinted(int x, int y, int width, int height, int mode, int colour, int blend) {
		drawTiled(x, y, width, height, mode, colour, blend);
	}

	/**
	 * Draws the sprite turned about its centre, with the centre at (x, y). scale is 4096 for the
	 * natural size and angle runs over 65536 steps a turn.
	 */
	public void drawRotated(float x, float y, int scale, int angle) {
		// The pivot is the centre of the padded image, using integer division: a width of 35 gives
		// 17.
		drawRotated(x, y, getPaddedWidth() / 2, getPaddedHeight() / 2, scale, angle, 1, -1, 1);
	}

	/** As drawRotated about the centre, cut out by mask placed at (maskX, maskY). */
	public void drawRotated(float x, float y, int scale, int angle, SpriteMask mask, int maskX, int maskY) {
		drawRotatedMasked(x, y, getPaddedWidth() / 2, getPaddedHeight() / 2, scale, angle, mask, maskX, maskY);
	}

	public void drawRotatedCentered(float x, float y, int scale, int angle) {
		drawRotated(x, y, scale, angle);
	}

	public void drawRotatedTinted(float x, float y, int scale, int angle, int mode, int colour, int blend) {
		drawRotated(x, y, getPaddedWidth() / 2, getPaddedHeight() / 2, scale, angle, mode, colour, blend);
	}

	/**
	 * Draws the sprite turned about its pixel (pivotX, pivotY) of the padded image, which lands
	 * on (x, y).
	 */
	public void drawRotated(float x, float y, int pivotX, int pivotY, int scale, int angle, int mode, int colour, int blend) {
		float[] corners = rotatedCorners(x, y, pivotX, pivotY, scale, angle);
		drawQuadPlain(corners[0], corners[1], corners[2], corners[3], corners[4], corners[5], mode, colour, blend, 1);
	}

	/**
	 * As drawRotated, with the pivot given in fractions of a pixel and separate horizontal and
	 * vertical scales (4096 each for the natural size).
	 */
	public void drawTransformed(float x, float y, float pivotX, float pivotY, int scaleX, int scaleY, int angle, int mode, int colour, int blend) {
		// & 0xffff wraps any int into one turn; 16384 is a quarter turn.
		double radians = (angle & 0xffff) * (Math.PI * 2.0 / 65536.0);
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		// 4096 means 1.0, so scaleX 8192 doubles the width.
		float left = -pivotX * (scaleX / 4096.0F);
		float top = -pivotY * (scaleY / 4096.0F);
		float right = (getPaddedWidth() - pivotX) * (scaleX / 4096.0F);
		float bottom = (getPaddedHeight() - pivotY) * (scaleY / 4096.0F);
		// Only three corners are passed; the fourth follows from the parallelogram. Because y is
		// subtracted by sin with y pointing down, angle 16384 turns the top edge to point up the
		// screen (anticlockwise).
		drawQuadPlain(x + left * cos + top * sin, y - left * sin + top * cos,
				x + right * cos + top * sin, y - right * sin + top * cos,
				x + left * cos + bottom * sin, y - left * sin + bottom * cos, mode, colour, blend, 1);
	}

	public void drawRotatedMasked(float x, float y, int pivotX, int pivotY, int scale, int angle, SpriteMask mask, int maskX, int maskY) {
		float[] corners = rotatedCorners(x, y, pivotX, pivotY, scale, angle);
		drawQuad(corners[0], corners[1], corners[2], corners[3], corners[4], corners[5], 1, mask, maskX, maskY);
	}

	/**
	 * The top-left, top-right and bottom-left corners of the padded image after the turn, as x, y
	 * pairs.
	 */
	float[] rotatedCorners(float x, float y, int pivotX, int pivotY, int scale, int angle) {
		double radians = (angle & 0xffff) * (Math.PI * 2.0 / 65536.0);
		// The scale is folded into cos and sin, so each term needs one multiply.
		float factor = scale / 4096.0F;
		float cos = (float) Math.cos(radians) * factor;
		float sin = (float) Math.sin(radians) * factor;
		float left = -pivotX;
		float top = -pivotY;
		float right = getPaddedWidth() - pivotX;
		float bottom = getPaddedHeight() - pivotY;
		// Example: a 35 by 20 image at (100, 50) with pivot (17, 10), scale 4096 and angle 0 gives
		// (83, 40), (118, 40) and (83, 60).
		return new float[] {
				x + left * cos + top * sin, y - left * sin + top * cos,
				x + right * cos + top * sin, y - right * sin + top * cos,
				x + left * cos + bottom * sin, y - left * sin + bottom * cos };
	}

	/**
	 * The sprite's texture as a colour target a framebuffer can draw into; the renderer that made
	 * the sprite casts it back to its own surface.
	 */
	public ColorAttachment getSurface() {
		// Throws ClassCastException if the toolkit's buffer is not a ColorAttachment.
		return (ColorAttachment) getPixelBuffer();
	}

	/** Fills the sprite area at (x, y) from the screen area at (srcX, srcY), as drawRegion does. */
	public void copyRegion(int x, int y, int width, int height, int srcX, int srcY) {
		drawRegion(x, y, width, height, srcX, srcY);
	}
}
