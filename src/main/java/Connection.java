/**
 * A flag the login server sends in its account reply for the game connection.
 */
public class Connection {
	/**
	 * False until the login reply sets it.
	 */
	static boolean serverFlag;
}
