/**
 * The x position of the open sub-menu, and the spawn archive the loader loads.
 *
 * subMenuX reads through -1605009345 and writes through -1410961473.
 */
public class ObjectSpawner {
	static int subMenuX;
	static ArchiveStore spawnArchive;

	// Change notices for a top-level component of an unlocked panel after a script op changed its
	// model: the same job as ComponentUpdates.markDirty, under the names the callers use.
	static void spawn(int componentId, int dummy) {
		// All three names do exactly this, and the second argument is never passed on.
		ComponentUpdates.markDirty(componentId, (byte) 0);
	}

	static void spawnObject(int componentId, int dummy) {
		ComponentUpdates.markDirty(componentId, (byte) 0);
	}

	static void releaseSpawn(int componentId, int dummy) {
		ComponentUpdates.markDirty(componentId, (byte) 0);
	}
}
