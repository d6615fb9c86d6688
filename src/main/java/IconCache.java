/**
 * Chat icon sprites already made from their archive images, by sprite id.
 */
public class IconCache {
	/**
	 * Shared by all chat text; 64 is the cache's size argument.
	 */
	static ReferenceCache sprites = new ReferenceCache(64);
}
