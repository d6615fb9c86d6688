/**
 * Static holder for the colour archive and config table the loader opens, the loading-step state
 * the loading screen keeps (counter read as counter * 777880445, baseProgress as
 * baseProgress * 1301886145), the baselines of the text icons and the two scene counters.
 */
public class ColorTable {
	public static ArchiveStore colorArchive;
	public static ConfigTable configTable;
	public static int[] iconBaselines;
	/**
	 * Set to 0 explicitly; the other counters take Java's default of 0.
	 */
	public static int counter = 0;
	public static int baseProgress;
	public static LoadingTask[] pendingTasks;
	public static int firstCount;
	public static int secondCount;

	ColorTable() throws Throwable {
		// Static holder only; constructing it always throws.
		throw new Error();
	}
}
