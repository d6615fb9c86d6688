/**
 * An on/off setting stored from layout version 31; off by default.
 */
public class Version31Setting extends BoundedSetting {

	public Version31Setting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public Version31Setting(ModelBufferSettings settings) {
		super(settings);
	}

	@Override
	int minimum() {
		return 0;
	}

	/**
	 * Range 0..1; a clamp turns any other value, such as 2 or -5, back into the default 0.
	 */
	@Override
	int maximum() {
		return 1;
	}

	@Override
	int computeDefaultState(int dummy) {
		return 0;
	}

	public int getValue(byte dummy) {
		return this.current();
	}

	// a value outside the range goes back to the default
	public void resetIfOutOfRange(int dummy) {
		this.clampToBounds();
	}
}
