/**
 * Holds the font manager (see FontManager.install).
 */
public class FontCaches {
	/**
	 * Set by FontManager.install together with the other holders, so all of them share one
	 * manager.
	 */
	static FontManager fontLoader;
}
