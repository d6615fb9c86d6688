/**
 * The settings a full logout resets (Hud.requestLogout); null while none are registered.
 */
public class SettingsRegistry {
	/**
	 * Null means none are registered, so a reset must check for null before looping.
	 */
	static Setting[] settings;
}
