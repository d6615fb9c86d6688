/**
 * Static members of the client kept here.
 */
public class ItemEventRouter {
	/** The archive EmitterDefinition reads its definitions from (file 0 of group id). */
	static ArchiveStore archive;
	/** Set by SceneObjectPlacement.setInputSource. */
	static ArchiveStore inputSource;
	/**
	 * Replaces the loc in one slot through LocChange.placeLoc: level, layer, tile x and y, then
	 * the new loc's id (negative removes only), its rotation and shape and the two values placeLoc
	 * passes on to addLoc.
	 */
	static void placeLocation(int level, int layer, int x, int y, int id, int rotation, int shape, int valueA, int valueB, byte dummy) {
		// dummy is not passed on; the other arguments keep placeLoc's order: level, layer, x, y,
		// id, rotation, shape.
		LocChange.placeLoc(level, layer, x, y, id, rotation, shape, valueA, valueB);
	}
}
