/**
 * Server time in milliseconds as sent in the login reply.
 */
public class ServerClock {
	/**
	 * Kept as sent; nothing here keeps it in step with local time.
	 */
	static long serverTime;
}
