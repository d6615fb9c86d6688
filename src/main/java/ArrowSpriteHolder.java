/**
 * The two minimap flag sprites; index 1 is used for the alternative flag.
 */
public class ArrowSpriteHolder {
	/**
	 * Must hold at least two sprites, since index 1 is the alternative flag.
	 */
	static Sprite[] arrows;
}
