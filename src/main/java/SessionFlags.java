/**
 * Flag of the current session that scripts can read.
 */
public class SessionFlags {
	/**
	 * False until set; scripts read it as it is.
	 */
	static boolean active;
}
