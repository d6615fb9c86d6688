/**
 * An on/off setting in every layout; the detail presets turn it on from the middle tier up, the reset writes 0.
 */
public class CoreSetting extends BoundedSetting {

	public CoreSetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public CoreSetting(ModelBufferSettings settings) {
		super(settings);
	}

	@Override
	int minimum() {
		return 0;
	}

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
	public void resetIfInvalid(byte dummy) {
		this.clampToBounds();
	}
}
