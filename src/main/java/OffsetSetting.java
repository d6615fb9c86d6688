/**
 * A 1..2 level. Legacy layouts stored it one lower, so their byte is read plus one.
 */
public class OffsetSetting extends BoundedSetting {

	public OffsetSetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public OffsetSetting(ModelBufferSettings settings) {
		super(settings);
	}

	@Override
	int minimum() {
		return 1;
	}

	@Override
	int maximum() {
		return 2;
	}

	@Override
	int computeDefaultState(int dummy) {
		// The default is the minimum, so a value sent back to the default lands on the lower
		// level.
		return 1;
	}

	public int getValue(int dummy) {
		return this.current();
	}

	// a value outside the range goes back to the default
	public void validate(byte dummy) {
		this.clampToBounds();
	}
}
