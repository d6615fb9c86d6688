/**
 * Text appended after the target's name while an item or spell is being used.
 */
public class UseTarget {
	/**
	 * Empty rather than null, so it can be appended without a check.
	 */
	static String suffix = "";
}
