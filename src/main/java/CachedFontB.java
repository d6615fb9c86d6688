/**
 * Holds the right end image of the menu title bar (SessionState), the mirrored copy of the left
 * one; cleared with the other frame and bar images (ModelAction.clearCachedFonts).
 */
public class CachedFontB {
	/**
	 * Null until first set, and null again once the frame images are cleared.
	 */
	static Sprite rightCap;
}
