/**
 * The level that closes the group block (0..127, full by default); reset with the groups before layout 32.
 */
public class GroupTailSetting extends BoundedSetting {

	public GroupTailSetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public GroupTailSetting(ModelBufferSettings settings) {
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
	public int getValue(int dummy) {
		return this.current();
	}

	// a value outside the range goes back to the default
	public void validate(byte dummy) {
		this.clampToBounds();
	}
}
