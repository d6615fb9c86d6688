/**
 * The game-mode setting stored from layout version 10; see RangeSetting.
 */
public class Version10Setting extends RangeSetting {

	/**
	 * The first constructor takes a given value; the second leaves the start to RangeSetting.
	 */
	public Version10Setting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public Version10Setting(ModelBufferSettings settings) {
		super(settings);
	}
}
