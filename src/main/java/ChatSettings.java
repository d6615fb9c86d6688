/**
 * Chat option flag sent in the login reply.
 */
public class ChatSettings {
	/**
	 * False until the login reply sets it.
	 */
	static boolean enabled;
}
