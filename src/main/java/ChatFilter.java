/**
 * Whether a queue's chat filter is on: the login reply's filter flag (client.filterEnabled) is
 * handed to each queue's filter (NodeList's game login).
 */
public class ChatFilter {
	/**
	 * False until a login reply sets it, so filtering starts off.
	 */
	boolean enabled;

	void setEnabled(boolean enabled, int dummy) {
		this.enabled = enabled;
	}

	boolean isEnabled() {
		return enabled;
	}
}
