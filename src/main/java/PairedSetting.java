/**
 * The 0..2 setting kept twice (the stored value and the one in use); see SettingLimitState.
 */
public class PairedSetting extends SettingLimitState {

	public PairedSetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	/**
	 * No value is passed, so SettingLimitState decides the starting value.
	 */
	public PairedSetting(ModelBufferSettings settings) {
		super(settings);
	}
}
