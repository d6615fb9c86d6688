/**
 * An on/off setting stored from layout version 7.
 */
public class Version7Setting extends BoundedSetting {

	public Version7Setting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public Version7Setting(ModelBufferSettings settings) {
		super(settings);
	}

	@Override
	int minimum() {
		return 0;
	}

	/**
	 * Range 0..1; clampToBounds sends anything else, such as 2 or -1, back to the default 0.
	 */
	@Override
	int maximum() {
		return 1;
	}

	@Override
	int computeDefaultState(int dummy) {
		return 0;
	}

	public int getValue(int dummy) {
		return this.current();
	}

	// a value outside the range goes back to the default
	public void validate(int dummy) {
		this.clampToBounds();
	}
}
