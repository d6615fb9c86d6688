/**
 * Setting restricted to the values 0 and 1, with 1 as its default. The inherited state field holds
 * a stored form: every write multiplies the plain value by -1451143947 and every read multiplies
 * state by -477888675. Any code that touches state directly must use the same two factors. The
 * four clamp methods share one rule: they reset state to the default whenever the read value is
 * neither 0 nor 1. The remaining overrides report 1 for minimum, maximum, count and check.
 */
public class BinarySetting extends SettingState {

	public static final int ON_VALUE = 1;
	public static final int OFF_VALUE = 0;

	/**
	 * Example: a read value of 2 fails both tests, so state becomes the stored default and the
	 * next read gives 1. A read value of 0 or 1 is kept.
	 */
	public void clampValue() {
		if(ON_VALUE != -477888675 * this.state && this.state * -477888675 != 0) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	public BinarySetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public int getValue() {
		return -477888675 * this.state;
	}

	@Override
	int computeDefaultState(int dummy) {
		return ON_VALUE;
	}

	@Override
	void setStateSilent(int value) {
		this.state = -1451143947 * value;
	}

	public void clampValueTwo() {
		if(ON_VALUE != -477888675 * this.state && this.state * -477888675 != 0) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	public int getValueForParam(int dummy) {
		return -477888675 * this.state;
	}

	/** True when the setting is in its on state. */
	public boolean isEnabled(int dummy) {
		return ON_VALUE == -477888675 * this.state;
	}

	@Override
	void setState(int value, byte dummy) {
		this.state = -1451143947 * value;
	}

	public void clampValueThree() {
		if(ON_VALUE != -477888675 * this.state && this.state * -477888675 != 0) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	int checkState(int value, byte dummy) {
		return ON_VALUE;
	}

	@Override
	int getMinState() {
		return ON_VALUE;
	}

	@Override
	void setStateRaw(int value) {
		this.state = -1451143947 * value;
	}

	@Override
	int getMaxState(int value) {
		return ON_VALUE;
	}

	@Override
	void setStateQuiet(int value) {
		this.state = -1451143947 * value;
	}

	@Override
	void setStateLow(int value) {
		this.state = -1451143947 * value;
	}

	@Override
	int getStateCount() {
		return ON_VALUE;
	}

	public void clampValueFour(int dummy) {
		if(ON_VALUE != -477888675 * this.state && this.state * -477888675 != 0) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	void setStateForced(int value) {
		this.state = -1451143947 * value;
	}

	public BinarySetting(ModelBufferSettings settings) {
		super(settings);
	}
}
