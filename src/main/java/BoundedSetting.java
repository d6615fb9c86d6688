/**
 * Base of the settings whose value is a plain number in minimum()..maximum(): every write is
 * accepted (checkState gives 1), and the owner's refresh puts any value outside the range back to
 * the default. The value is kept encoded like every SettingState.
 */
public abstract class BoundedSetting extends SettingState {

	BoundedSetting(ModelBufferSettings settings) {
		super(settings);
	}

	BoundedSetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	abstract int minimum();

	abstract int maximum();

	int current() {
		return this.state * -477888675;
	}

	void clampToBounds() {
		// Both bounds are inclusive; only values strictly outside minimum()..maximum() are
		// replaced.
		if(this.current() < this.minimum() || this.current() > this.maximum()) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}
	}

	@Override
	int checkState(int value, byte dummy) {
		// Every value passes, so an out-of-range write stays until clampToBounds runs.
		return 1;
	}

	@Override
	int getMaxState(int mode) {
		return 1;
	}

	@Override
	int getMinState() {
		return this.minimum();
	}

	@Override
	int getStateCount() {
		// Inclusive count: a 0..1 range gives 2 states.
		return this.maximum() - this.minimum() + 1;
	}

	@Override
	void setState(int value, byte dummy) {
		this.state = value * -1451143947;
	}

	@Override
	void setStateRaw(int value) {
		// Same store as setState; none of the setters checks the range.
		this.state = value * -1451143947;
	}

	@Override
	void setStateSilent(int value) {
		this.state = value * -1451143947;
	}

	@Override
	void setStateQuiet(int value) {
		this.state = value * -1451143947;
	}

	@Override
	void setStateLow(int value) {
		this.state = value * -1451143947;
	}

	@Override
	void setStateForced(int value) {
		this.state = value * -1451143947;
	}
}
