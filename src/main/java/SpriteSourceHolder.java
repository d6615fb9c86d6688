/**
 * Holds the font manager that component font metrics are requested from.
 */
public class SpriteSourceHolder {
	/**
	 * Null until assigned, so readers must expect null.
	 */
	static FontManager spriteSource;
}
