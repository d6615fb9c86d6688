/**
 * Holds the client's live settings object, read by the script ops and the options screens.
 */
public class SettingsHolder {
	/**
	 * May be replaced, so readers should fetch it on each use instead of keeping it.
	 */
	public static ModelBufferSettings settings;
}
