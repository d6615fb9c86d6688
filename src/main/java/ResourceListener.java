/**
 * Told about a sprite resource's life: each time it is read, and once its data has been loaded
 * (the data size, the resource id, and whether it was served without fetching file data).
 */
public interface ResourceListener {
	/**
	 * Called on every read, so it can run many times for one resource.
	 */
	void onAccess(Object resource, byte dummy);

	void onLoaded(Object resource, int size, int id, boolean shared, int dummy);
}
