/**
 * A component event from the component listener (WidgetFactory through Lighting.obtain): the
 * interface and component ids in x and y, the pointer position in width and height, and when it
 * happened. Entries come from a small pool whose count TextUtils.cursor keeps.
 */
public class PooledEntry {
	/** Free entries; TextUtils.cursor (read * 130619111) counts those in use at the bottom. */
	static PooledEntry[] pool = new PooledEntry[64];

	// Kept encoded as Lighting.obtain writes them.
	int x;
	int y;
	int width;
	int height;
	long timestamp;

	/**
	 * Fields start at zero until Lighting.obtain writes them in encoded form.
	 */
	PooledEntry() {
	}
}
