/**
 * The level setting stored from layout version 16; see LevelSetting.
 */
public class Version16Setting extends LevelSetting {

	/**
	 * The first constructor takes a given value; the second leaves the start to LevelSetting.
	 */
	public Version16Setting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public Version16Setting(ModelBufferSettings settings) {
		super(settings);
	}
}
