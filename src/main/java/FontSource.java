/**
 * Holds the font manager (see FontManager.install).
 */
public class FontSource {
	static FontManager fontCache;
}
