/**
 * A setting kept in memory only, not in the encoded settings packet: an int in minimum..maximum
 * with a given default. The script ops that read and set settings under names ModelBufferSettings
 * has no persisted field for use these.
 */
public class PlainSetting extends BoundedSetting {
	final int min;
	final int max;
	final int defaultValue;

	PlainSetting(int min, int max, int defaultValue, ModelBufferSettings settings) {
		super(settings);
		this.min = min;
		this.max = max;
		this.defaultValue = defaultValue;
		// The base constructor asked computeDefaultState before these fields were set.
		this.state = defaultValue * -1451143947;
	}

	@Override
	int minimum() {
		return min;
	}

	@Override
	int maximum() {
		return max;
	}

	@Override
	int computeDefaultState(int dummy) {
		return defaultValue;
	}

	public int getValue(int dummy) {
		return this.current();
	}

	/** Whether value may be set: 3 when it is outside the range, otherwise checkState's answer. */
	public int evaluate(int value, byte dummy) {
		if (value < min || value > max)
			return 3;
		return this.checkState(value, dummy);
	}

	/** Same as evaluate. */
	public int getValue(int value, byte dummy) {
		return evaluate(value, dummy);
	}

	/** A value outside the range goes back to the default. */
	public void validate(int dummy) {
		this.clampToBounds();
	}
}
