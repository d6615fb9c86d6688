/**
 * Holds the client's live settings object, read by the script ops and the options screens, and
 * the camera controller whose tracker kind the scripts can query.
 */
public class SettingsHolder {
	public static ModelBufferSettings settings;
	public static CameraController activeSettings;
}
