/**
 * The operating system name, read from os.name at start-up.
 */
public class SystemOs {
	/**
	 * Null until set at start-up.
	 */
	static String name;
}
