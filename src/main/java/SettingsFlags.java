/**
 * Reads fields out of a component's 24-bit settings mask (see ComponentSettings for the layout).
 */
public class SettingsFlags {

	/**
	 * The target flags of a settings mask: the seven bits 11 to 17. A component with any of them
	 * set is decoded with a target param and target cursors.
	 */
	static int getTargetMask(int settingsMask, byte dummy) {
		// The shift happens before the mask: 0x3F800 gives 0x7F.
		return settingsMask >> 11 & 0x7f;
	}
}
