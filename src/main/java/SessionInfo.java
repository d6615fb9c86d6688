/**
 * Session value from the login reply.
 */
public class SessionInfo {
	/**
	 * Zero until a login reply sets it; kept as sent, not encoded.
	 */
	static int value;
}
