/**
 * The id of the image the tooltip frame corners come from; reads through 71281153.
 */
public class TitleConfig {
	/**
	 * Zero until set; read and write it only through the multiplier.
	 */
	static int backgroundSpriteId;
}
