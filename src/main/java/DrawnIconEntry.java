/**
 * An icon drawn over an entity this frame (LocCacheLoader): the entity it belongs to and the
 * icon's screen box, from (offsetX, offsetY) to (frame, extraX), queued for the later hit tests.
 * Entries come from a pool (ArchiveLoader.allocateCacheNode); poolSize counts the free ones.
 * The ints are kept encoded: offsetX, offsetY, frame and extraX are written through 2048010985,
 * 1896989343, -1251628823 and -154389909; poolSize reads through 2140214043.
 */
public class DrawnIconEntry extends ModelBuffer {
	/**
	 * Entries return to this pool after use and are reused, not freed.
	 */
	static NodeList pool = new NodeList();
	static int poolSize;

	PathingEntity target;
	int offsetX;
	int offsetY;
	int frame;
	int extraX;
}
