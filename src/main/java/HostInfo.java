/**
 * Host address value from the login reply, given to the host resolver thread.
 */
public class HostInfo {
	/**
	 * The field is static, so there is one value for the whole client; it starts at 0.
	 */
	static int counter;
}
