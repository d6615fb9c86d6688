/**
 * Message the login screen shows in its message state.
 */
public class LoginMessage {
	/**
	 * Null until assigned; the screen shows it in the MESSAGE state.
	 */
	static String text;
}
