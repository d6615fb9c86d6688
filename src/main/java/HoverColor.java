/**
 * The colour a hovered menu row is highlighted with; reads through -815882577.
 */
public class HoverColor {
	/**
	 * Store only values encoded to match the -815882577 read multiplier.
	 */
	static int sharedCounter;
}
