/**
 * The first kind of LocEntity-backed loc that takes an opener, as Clock2 names it; DynamicWallLoc extends it.
 */
public interface InteractiveLoc {
	/**
	 * The int argument is named unused; the opener carries the update.
	 */
	void applyUpdate(FileOpener opener, int unused);
}
