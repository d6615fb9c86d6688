/**
 * Value from the login reply that scripts read back.
 */
public class ZoneData {
	/**
	 * Starts at zero, the Java default, before any login reply.
	 */
	static int value;
}
