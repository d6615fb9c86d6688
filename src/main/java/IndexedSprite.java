/**
 * One decoded palette image, as the fonts take their glyphs: a palette, one palette index a pixel
 * (0 is transparent), an optional alpha byte a pixel, the image size, and where the image sits in
 * its cell.
 */
public class IndexedSprite {
	int[] palette;
	/**
	 * glyphWidth * glyphHeight bytes; alphaBytes, when present, matches it byte for byte.
	 */
	byte[] indexBytes;
	byte[] alphaBytes;
	int glyphWidth;
	int glyphHeight;
	int offsetX;
	int offsetY;
	/** The size of the cell the image sits in, offsets included. */
	int fullWidth;
	int fullHeight;
}
