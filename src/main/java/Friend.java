/**
 * One entry of a name list (friends, ignores, channel members): the name as shown and the name
 * it had before its last change, or null.
 */
public class Friend {
	public String name;
	public String previousName;
}
