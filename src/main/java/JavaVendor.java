/**
 * The Java vendor, read from java.vendor at start-up; "Unknown" when it cannot be read.
 */
public class JavaVendor {
	/**
	 * Null until it is set at start-up; only after that is Unknown the fallback.
	 */
	static String vendor;
}
