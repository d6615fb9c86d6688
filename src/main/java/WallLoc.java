/**
 * The second kind of LocEntity-backed loc that takes an opener, as Clock2 names it; DynamicDecorLoc extends it.
 */
public interface WallLoc {
	/**
	 * The int is named unused; only the opener is passed for use.
	 */
	void writeState(FileOpener opener, int unused);
}
