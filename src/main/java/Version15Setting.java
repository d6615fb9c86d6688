/**
 * An on/off setting stored from layout version 15.
 */
public class Version15Setting extends BoundedSetting {

	public Version15Setting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public Version15Setting(ModelBufferSettings settings) {
		super(settings);
	}

	@Override
	int minimum() {
		return 0;
	}

	/**
	 * Range 0..1; a clamp turns any other value, such as 7, back into the default 0.
	 */
	@Override
	int maximum() {
		return 1;
	}

	@Override
	int computeDefaultState(int dummy) {
		return 0;
	}

	public int getCurrentValue(byte dummy) {
		return this.current();
	}

	// a value outside the range goes back to the default
	public void clampToRange(byte dummy) {
		this.clampToBounds();
	}
}
