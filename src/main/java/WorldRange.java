/**
 * Setting count from the login reply.
 */
public class WorldRange {
	/**
	 * Zero, the Java default, until the login reply sets it.
	 */
	static int settingCount;
}
