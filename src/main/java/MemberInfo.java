/**
 * Membership value from the login reply.
 */
public class MemberInfo {
	/**
	 * Static, so one value is shared by the whole client.
	 */
	static int counter;
}
