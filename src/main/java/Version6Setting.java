/**
 * The capability level stored from layout version 6, kept twice (stored and in use); see CapabilityLevelSetting.
 */
public class Version6Setting extends CapabilityLevelSetting {

	/**
	 * The first constructor takes a given value; the second leaves the start to
	 * CapabilityLevelSetting.
	 */
	public Version6Setting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public Version6Setting(ModelBufferSettings settings) {
		super(settings);
	}
}
