/**
 * Reads a stat's level by stat id, under the current tag mode.
 */
public interface StatSource {
	/**
	 * The Alt and Range variants take the same stat id; how they differ is left to each
	 * implementation.
	 */
	int getTagValue(int stat);

	int getTagValueAlt(int stat);

	int getTagValueRange(int stat, int dummy);
}
