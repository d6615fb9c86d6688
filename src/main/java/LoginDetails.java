/**
 * The account credentials the login block carries: the authentication token text and the
 * account id that goes with it.
 */
public class LoginDetails {
	static String authToken;
	// read times -6038604690178198473L, written times -6787798049010859641L
	static long authId;
}
