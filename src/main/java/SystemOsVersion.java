/**
 * The operating system version, read from os.version at start-up.
 */
public class SystemOsVersion {
	/**
	 * Null until set at start-up. It is not part of SystemInfo's machine description.
	 */
	static String version;
}
