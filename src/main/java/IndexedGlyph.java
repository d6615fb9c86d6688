/**
 * One glyph image as the atlas font reads it: the font's IndexedSprite under the names the atlas
 * builder uses (pixels are palette indices, alpha is null when the glyph has no alpha plane).
 */
public class IndexedGlyph {
	int[] palette;
	byte[] pixels;
	byte[] alpha;
	int width;
	int height;
	int offsetX;
	int offsetY;

	/**
	 * The arrays are shared with the sprite, not copied, so changing pixels here changes the
	 * sprite too.
	 */
	IndexedGlyph(IndexedSprite sprite) {
		palette = sprite.palette;
		pixels = sprite.indexBytes;
		alpha = sprite.alphaBytes;
		width = sprite.glyphWidth;
		height = sprite.glyphHeight;
		offsetX = sprite.offsetX;
		offsetY = sprite.offsetY;
	}
}
