/**
 * The mode setting stored from layout version 24; see ModeSetting.
 */
public class Version24Setting extends ModeSetting {

	/**
	 * The first constructor takes a given value; the second leaves the start to ModeSetting.
	 */
	public Version24Setting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public Version24Setting(ModelBufferSettings settings) {
		super(settings);
	}
}
