/**
 * Instance count from the login reply.
 */
public class WorldCache {
	/**
	 * Zero, the Java default, until the login reply sets it.
	 */
	static int instanceCount;
}
