/**
 * The fourth kind of LocEntity-backed loc that takes an opener, as Clock2 names it; DynamicGroundLoc extends it.
 */
public interface WallDecorLoc {
	/**
	 * The byte is named unused; only the opener is passed for use.
	 */
	void setModelConfigWithFlag(FileOpener opener, byte unused);
}
