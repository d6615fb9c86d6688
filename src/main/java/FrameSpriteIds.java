/**
 * The id of the interface frame images; reads through 1593705603.
 */
public class FrameSpriteIds {
	/**
	 * Stored encoded; read the id through the multiplier above, not raw.
	 */
	static int renderFlags;
}
