/**
 * A 0..2 level stored from layout version 19; the reset writes 2.
 */
public class Version19Setting extends BoundedSetting {

	public Version19Setting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public Version19Setting(ModelBufferSettings settings) {
		super(settings);
	}

	@Override
	int minimum() {
		return 0;
	}

	@Override
	int maximum() {
		return 2;
	}

	@Override
	int computeDefaultState(int dummy) {
		// The default 2 is the top of the range, so a reset or a clamp lands on the highest level.
		return 2;
	}

	public int getValue(int dummy) {
		return this.current();
	}

	// a value outside the range goes back to the default
	public void validate(int dummy) {
		this.clampToBounds();
	}
}
