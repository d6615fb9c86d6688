/**
 * An on/off setting in every layout; the presets turn it on from the middle tier up.
 */
public class BasicSetting extends BoundedSetting {

	public BasicSetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public BasicSetting(ModelBufferSettings settings) {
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
		// Off by default, so clampToBounds turns any value outside 0..1 back to 0.
		return 0;
	}

	public int getValue(int dummy) {
		// May lie outside 0..1 until resetIfInvalid runs.
		return this.current();
	}

	// a value outside the range goes back to the default
	public void resetIfInvalid(int dummy) {
		this.clampToBounds();
	}
}
