/**
 * Something whose loading progress the loader can report: a percentage from 0 to 100, and the
 * kind of value it is.
 */
public interface ProgressSource {
	int getProgress();

	int getProgress(byte dummy);

	int getCompletion();

	int getCompletionRate();

	CacheHolderK getKind();

	CacheHolderK getCategory();

	CacheHolderK getCategory(int dummy);

	/** The kind of value, as getCategory gives it. */
	default CacheHolderK getKind(int dummy) {
		// getKind(int) answers as getCategory(int). The no-argument getKind is separate and can
		// differ.
		return getCategory(dummy);
	}

	CacheHolderK getTier();

	CacheHolderK getType();
}
