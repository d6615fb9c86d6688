/**
 * The processor architecture, read from os.arch at start-up.
 */
public class SystemArch {
	/**
	 * Null until set at start-up. SystemInfo counts null as not ARM.
	 */
	static String arch;
}
