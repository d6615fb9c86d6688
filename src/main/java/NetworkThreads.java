/**
 * Background thread that resolves the host name of the current server.
 */
public class NetworkThreads {
	/**
	 * Shared by the whole client; holds one resolver at a time.
	 */
	static HostResolver resolver;
}
