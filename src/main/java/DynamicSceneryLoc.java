/**
 * A loc backed by a LocEntity, the third kind LocChange tests for (no class in the tree yet).
 * LocChange's paint calls hand it the opener its model is next built with.
 */
public interface DynamicSceneryLoc {
	void setFileOpener(FileOpener opener, int unused);
}
