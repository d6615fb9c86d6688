/**
 * The metrics of the menu font, and the width of the open submenu (reads through 1526249569).
 */
public class MenuMetrics {
	static SpriteLoadRequest font;
	/**
	 * Stored encoded; multiply by 1526249569 to get the width.
	 */
	static int subMenuWidth;
	/**
	 * Height of the open menu; reads through 472119439.
	 */
	static int menuHeight;
	/**
	 * Left edge of the open submenu; reads through -1605009345.
	 */
	static int subMenuX;
}
