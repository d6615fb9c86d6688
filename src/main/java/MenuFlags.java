/**
 * Menu behaviour switches. skipSingleAction keeps the menu closed when its only option besides the
 * top one is the single-action text.
 */
public class MenuFlags {
	/**
	 * Static and false by default, so the menu opens in that case too.
	 */
	static boolean skipSingleAction;
}
