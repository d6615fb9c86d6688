/**
 * The bottom-left corner of the interface frame.
 */
public class FrameCorners {
	/**
	 * Static, so every frame drawn shares this one sprite.
	 */
	static Sprite bottomLeftCorner;
}
