/**
 * Holds the group of glyph caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class GlyphCaches {
	/**
	 * The field is final, so this group object is never replaced; only its contents are emptied.
	 */
	static final CacheGroup glyphLoader = new CacheGroup();
}
