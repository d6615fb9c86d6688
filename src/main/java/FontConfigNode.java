/**
 * The id of the font the menu is drawn with; reads through 592928065.
 */
public class FontConfigNode {
	/**
	 * Stored encoded, so read the id through the multiplier above, never raw.
	 */
	static int sharedValue;
}
