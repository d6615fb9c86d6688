/**
 * Holds the running client, set once at start-up.
 */
public class ClientInstance {
	public static client client;

	/**
	 * The constructor always throws, so no instance can be made; use the static field.
	 */
	ClientInstance() throws Throwable {
		throw new Error();
	}
}
