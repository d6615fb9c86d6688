/**
 * A 0..2 level. Legacy layouts carried two bytes for it and kept the larger; the highest preset writes 2.
 */
public class MaxValueSetting extends BoundedSetting {

	public MaxValueSetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public MaxValueSetting(ModelBufferSettings settings) {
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
		return 0;
	}

	/**
	 * Returns the stored level; the argument is ignored.
	 */
	public int getValue(int dummy) {
		return this.current();
	}

	// a value outside the range goes back to the default
	public void validate(int dummy) {
		this.clampToBounds();
	}
}
