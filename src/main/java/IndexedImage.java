/**
 * A decoded sprite frame as ARGB pixels (0 is transparent) inside its cell: the inner width x
 * height block sits offsetX, offsetY from the cell's corner. The component sprite and mask
 * builders flip it, grow it into its margins and draw outlines and a shadow around it.
 */
public class IndexedImage extends PixelBuffer {

	IndexedImage(IndexedSprite frame) {
		super(frame.glyphWidth, frame.glyphHeight, new int[frame.glyphWidth * frame.glyphHeight]);
		// A palette colour of 0 leaves the pixel at 0, which is transparent, since new arrays
		// start zeroed.
		for (int index = 0; index < pixels.length; index++) {
			int colour = frame.palette[frame.indexBytes[index] & 0xff];
			if (colour != 0) {
				// With no alpha plane, every visible pixel is fully opaque (0xff).
				int alpha = frame.alphaBytes == null ? 0xff : frame.alphaBytes[index] & 0xff;
				pixels[index] = alpha << 24 | colour;
			}
		}
		left = frame.offsetX;
		top = frame.offsetY;
		// Clamped at 0, so an image larger than its cell gets no negative margin. Example: cell
		// 20, offset 3, image 12 gives a right margin of 5.
		right = Math.max(0, frame.fullWidth - frame.offsetX - frame.glyphWidth);
		bottom = Math.max(0, frame.fullHeight - frame.offsetY - frame.glyphHeight);
	}

	/** The full width, margins included. */
	@Override
	public int getWidth() {
		return left + width + right;
	}

	/** The full height, margins included. */
	@Override
	public int getHeight() {
		return top + height + bottom;
	}

	public int getInnerWidth() {
		return width;
	}

	public int getInnerHeight() {
		return height;
	}

	public int getOffsetX() {
		return left;
	}

	public int getOffsetY() {
		return top;
	}

	/** Grows the inner block by up to amount on each side, into the margins. */
	public void expand(int amount) {
		setLineWidth(amount);
	}

	/** Gives transparent pixels next to an opaque one (left, right, up or down) the colour. */
	public void addOutline(int colour) {
		setStrokeStyle(colour);
	}

	/** Gives transparent pixels whose upper-left neighbour is opaque the colour. */
	public void addShadow(int colour) {
		setOpacity(colour);
	}

	public void flipHorizontal() {
		reset();
	}

	public void flipVertical() {
		restoreClip();
	}
}
