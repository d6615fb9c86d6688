/**
 * A 0..2 level stored from layout version 4; the highest preset writes 2, the reset 0.
 */
public class Version4Setting extends BoundedSetting {

	public Version4Setting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public Version4Setting(ModelBufferSettings settings) {
		super(settings);
	}

	@Override
	int minimum() {
		return 0;
	}

	@Override
	int maximum() {
		// Range 0..2; a clamp or a reset gives 0, the lowest level, while the highest preset
		// writes 2.
		return 2;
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
