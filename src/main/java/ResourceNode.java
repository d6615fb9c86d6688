/**
 * Holds the font manager (see FontManager.install).
 */
public class ResourceNode {
	/**
	 * Static, so the one font manager is shared by the whole client.
	 */
	static FontManager loader;
}
