/**
 * Makes a sprite from raw ARGB pixels of the given size and offset. PixelSpriteHolder hands the
 * pixels to its renderer.
 */
public interface SpriteFactory {
	/**
	 * Returns Object, so callers cast to their renderer's sprite type.
	 */
	Object createPixelSprite(int[] pixels, int width, int height, int xoff, int yoff, boolean flipped);

	Object createPixelSpriteAlt(int[] pixels, int width, int height, int xoff, int yoff, boolean flipped);

	Object createPixelSpriteWithFlag(int[] pixels, int width, int height, int xoff, int yoff, boolean flipped,
			int flag);
}
