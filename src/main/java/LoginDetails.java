/**
 * The account credentials the login block carries: the authentication token text (the id that
 * goes with it is LoginState.secondaryToken, from the login reply).
 */
public class LoginDetails {
	static String authToken;
}
