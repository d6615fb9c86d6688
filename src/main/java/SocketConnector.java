/**
 * The outcome of the current login attempt, or null before any reply was read.
 */
public class SocketConnector {
	/**
	 * Null until the first login reply is read, so readers must check for null.
	 */
	static PriorityLevel priorityLevel;

	/**
	 * Run after settings change (a preset, a script op, a reset, the end of loading): every setting
	 * is checked again against the others and this machine, as after a decode, so a preset cannot
	 * leave one the machine does not support. Chosen: the tree shows no other reader of the change.
	 */
	static void broadcastSettingsFlags(byte unused) {
		SettingsHolder.settings.refreshComponents(0);
	}
}
