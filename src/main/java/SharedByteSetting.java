/**
 * The flag that legacy layouts read from the byte they share with OverridableSetting; see FlagSetting.
 */
public class SharedByteSetting extends FlagSetting {

	/**
	 * Takes an explicit starting value; the one-argument form leaves the starting value to
	 * FlagSetting.
	 */
	public SharedByteSetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public SharedByteSetting(ModelBufferSettings settings) {
		super(settings);
	}
}
