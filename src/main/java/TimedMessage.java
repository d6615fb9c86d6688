/**
 * A message waiting in client.messageList. The game tick reports and drops it once it is more
 * than five seconds old; creationTime is in seconds, kept encoded (read times -1784947571), and
 * type selects which of the two dialogs reports it (0 or above 0).
 */
public class TimedMessage extends ModelBuffer {
	int creationTime;
	String text;
	int type;

	void unlink(int unused) {
		// Removes this message from client.messageList through the inherited unlink.
		unlink((byte) 0);
	}
}
