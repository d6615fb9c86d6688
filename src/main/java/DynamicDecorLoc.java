/**
 * A loc backed by a LocEntity, the second kind LocChange tests for (LocSceneObject).
 * LocChange's paint calls hand it the opener its model is next built with.
 */
public interface DynamicDecorLoc extends WallLoc {
	void writeState(FileOpener opener, int unused);
}
