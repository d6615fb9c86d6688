/**
 * Holds the group id of the "name_icons" sprites, encoded; see CameraController2.loadMinimapSettings.
 */
public class NameIcons {
	static int cachedIndexA;
}
