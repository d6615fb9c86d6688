/**
 * The third kind of LocEntity-backed loc that takes an opener, as Clock2 names it; DynamicSceneryLoc extends it.
 */
public interface GroundDecorLoc {
	void applyConfig(FileOpener opener, int unused);
}
