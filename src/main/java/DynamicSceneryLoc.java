/**
 * A loc backed by a LocEntity, the third kind LocChange tests for (no class in the tree yet).
 * LocChange's paint calls hand it the opener its model is next built with.
 */
public interface DynamicSceneryLoc extends GroundDecorLoc {
	void setFileOpener(FileOpener opener, int unused);

	@Override
	default void applyConfig(FileOpener opener, int unused) {
		setFileOpener(opener, unused);
	}
}
