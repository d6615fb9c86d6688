/**
 * Holds one cached font; ModelAction.clearCachedFonts drops it with the others.
 */
public class TextSetting {
	/**
	 * Null until a font is cached, and again after clearCachedFonts drops it.
	 */
	static Hud font;
}
