/**
 * Holds the bottom-right corner image of the interface frame (Guard.drawFrame), the mirrored copy
 * of FrameCorners.bottomLeftCorner; cleared with the other frame images
 * (ModelAction.clearCachedFonts).
 */
public class CachedFontH {
	static Sprite bottomRightCorner;
}
