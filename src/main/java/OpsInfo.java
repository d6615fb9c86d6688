/**
 * Pending operation count from the login reply.
 */
public class OpsInfo {
	/**
	 * The field is static, so one count is shared by the whole client.
	 */
	static int pendingOps;
}
