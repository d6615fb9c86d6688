/**
 * A loc backed by a LocEntity, the fourth kind LocChange tests for (no class in the tree yet).
 * LocChange's paint calls hand it the opener its model is next built with.
 */
public interface DynamicGroundLoc extends WallDecorLoc {
	void setModelConfigWithFlag(FileOpener opener, byte unused);
}
