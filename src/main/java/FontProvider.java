/**
 * Holds the font manager (see FontManager.install).
 */
public class FontProvider {
	static FontManager fontLoader;
}
