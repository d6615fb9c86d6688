/**
 * The 0..4 level that opens every legacy layout, 3 by default; writes are always accepted.
 */
public class LeadingSetting extends LevelSetting {

	public LeadingSetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public LeadingSetting(ModelBufferSettings settings) {
		super(settings);
	}

	@Override
	int computeDefaultState(int dummy) {
		return 3;
	}

	@Override
	int checkState(int value, byte dummy) {
		// Answers 1 whatever the value is, which is how every write is accepted.
		return 1;
	}

	@Override
	int getMaxState(int value) {
		return 1;
	}

	@Override
	int getMinState() {
		return 3;
	}

	@Override
	int getStateCount() {
		return 3;
	}
}
