/**
 * A loc backed by a LocEntity, the first kind LocChange tests for (LocSceneObject.2's class).
 * LocChange's paint calls hand it the opener its model is next built with.
 */
public interface DynamicWallLoc extends InteractiveLoc {
	void applyUpdate(FileOpener opener, int unused);
}
