/**
 * Stats value from the login reply.
 */
public class StatsInfo {
	/**
	 * It is 0 until a login reply sets it.
	 */
	static int counter;
}
