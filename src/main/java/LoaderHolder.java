/**
 * Holds the font manager (see FontManager.install).
 */
public class LoaderHolder {
	static FontManager loader;
}
