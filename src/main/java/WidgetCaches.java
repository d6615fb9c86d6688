/**
 * Holds the group of widget caches that EntryManager.releaseAllCaches empties (see CacheGroup).
 */
public class WidgetCaches {
	/**
	 * Final, so the same group is emptied every time; only its contents change.
	 */
	static final CacheGroup widgetLoader = new CacheGroup();
}
