/**
 * World flag from the login reply.
 */
public class WorldFlags {
	/**
	 * False, the Java default, until the login reply sets it.
	 */
	static boolean enabled;
}
