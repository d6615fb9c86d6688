/**
 * An on/off setting stored from layout version 28.
 */
public class Version28Setting extends BoundedSetting {

	public Version28Setting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public Version28Setting(ModelBufferSettings settings) {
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

	public int getValue(byte dummy) {
		return this.current();
	}

	// a value outside the range goes back to the default
	public void validate(int dummy) {
		this.clampToBounds();
	}
}
