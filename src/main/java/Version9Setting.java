/**
 * The rank setting stored from layout version 9, limited by the machine's memory; see TierSetting.
 */
public class Version9Setting extends TierSetting {

	/**
	 * The first constructor takes a given value; the second leaves the start to TierSetting.
	 */
	public Version9Setting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public Version9Setting(ModelBufferSettings settings) {
		super(settings);
	}
}
