/**
 * The state the login screen is in.
 */
public class LoginScreen {
	/**
	 * Null until the login code assigns a state such as MESSAGE.
	 */
	static LoginState state;
}
