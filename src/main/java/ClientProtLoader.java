/**
 * Whether the menu's entries are classified at all: while disabled is set, Permission.classify
 * gives every entry kind 6.
 */
public class ClientProtLoader {
	/**
	 * Static and false by default, so classification runs until something sets this.
	 */
	static boolean disabled;
}
