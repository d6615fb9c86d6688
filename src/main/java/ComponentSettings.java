/**
 * The settings a component is decoded with: the settings mask and the target parameter, both read
 * in ComponentRef's decoders. Both are kept encoded: flags reads as flags * 804763751 and
 * targetMask as targetMask * -1692149329.
 */
public class ComponentSettings {
	// No settings and no target parameter (-1), as a component decodes without them.
	static ComponentSettings DEFAULT = new ComponentSettings(0, -1);

	public int flags;
	public int targetMask;

	ComponentSettings(int settings, int targetParam) {
		this.flags = settings * -953425065;
		this.targetMask = targetParam * 283712847;
	}

	/** The decoded settings mask. */
	int getSettingsFlags(int dummy) {
		return this.flags * 804763751;
	}

	/** The decoded settings mask, as getSettingsFlags. */
	int getOptionMask(int dummy) {
		return this.flags * 804763751;
	}

	/** The decoded settings mask, as getSettingsFlags. */
	int getFlags(int dummy) {
		return this.flags * 804763751;
	}

	/** The decoded settings mask, as getSettingsFlags. */
	int getMeasuredValue(int dummy) {
		return this.flags * 804763751;
	}
}
