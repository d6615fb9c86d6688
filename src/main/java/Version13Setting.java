/**
 * The state setting stored from layout version 13; see StateSetting.
 */
public class Version13Setting extends StateSetting {

	/**
	 * The first constructor takes a given value; the second leaves the start to StateSetting.
	 */
	public Version13Setting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public Version13Setting(ModelBufferSettings settings) {
		super(settings);
	}
}
