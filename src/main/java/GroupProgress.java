/**
 * Per-group counts kept alongside RenderUtil.groupIds; set and cleared with them.
 */
public class GroupProgress {
	/**
	 * This is null until set, and indexed the same way as RenderUtil.groupIds.
	 */
	static int[] counts;
}
