/**
 * Build values handed in at launch (see Config.configureRuntime); pendingCount reads through 1828790157 and writes through 140589893.
 */
public class BuildInfo {
	/**
	 * A plain read gives the encoded form, not the count itself.
	 */
	static int pendingCount;
}
