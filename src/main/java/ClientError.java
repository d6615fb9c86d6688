/**
 * Name of the local player as the login reply gives it, for error reports.
 */
public class ClientError {
	static String playerName;
}
