/**
 * One of the five group levels (0..127, full by default). Layouts before 32 have their group values replaced by the default.
 */
public class GroupSetting extends BoundedSetting {

	public GroupSetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public GroupSetting(ModelBufferSettings settings) {
		super(settings);
	}

	@Override
	int minimum() {
		return 0;
	}

	@Override
	int maximum() {
		return 127;
	}

	@Override
	int computeDefaultState(int dummy) {
		return 127;
	}

	/**
	 * The argument is not read.
	 */
	public int getCurrentValue(int dummy) {
		return this.current();
	}

	// a value outside the range goes back to the default
	public void resetIfOutOfRange(int dummy) {
		this.clampToBounds();
	}
}
