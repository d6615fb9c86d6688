/**
 * The 0..4 setting stored from layout version 18; see SettingOptionState.
 */
public class Version18Setting extends SettingOptionState {

	/**
	 * The first constructor takes a given value; the second leaves the start to
	 * SettingOptionState.
	 */
	public Version18Setting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public Version18Setting(ModelBufferSettings settings) {
		super(settings);
	}
}
