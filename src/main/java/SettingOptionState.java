/**
 * A setting state with no outside condition. checkState always returns 1, so the base update and
 * ensure methods always apply the new value. Each setter stores that value encoded with the same
 * multiplier. clampState and clampStateAlt reset a decoded state outside 0..4 to the default, 0,
 * while getMaxState reports 1.
 */
public class SettingOptionState extends SettingState {

	public static final int OPTION_FOUR = 4;
	public static final int OPTION_ONE = 1;
	public static final int OPTION_TWO = 2;
	public static final int OPTION_THREE = 3;
	public static final int OPTION_ZERO = 0;
	static boolean enabled;

	public int getState() {
		return this.state * -477888675;
	}

	public SettingOptionState(int state, ModelBufferSettings settings) {
		super(state, settings);
	}

	@Override
	int checkState(int newState, byte dummy) {
		// Since this never returns 3, no value is ever rejected by the base class's update path.
		return 1;
	}

	@Override
	int computeDefaultState(int dummy) {
		return 0;
	}

	@Override
	void setStateForced(int state) {
		this.state = state * -1451143947;
	}

	@Override
	void setState(int state, byte dummy) {
		this.state = state * -1451143947;
	}

	public int getCurrentState(byte dummy) {
		return this.state * -477888675;
	}

	@Override
	int getMinState() {
		return 0;
	}

	@Override
	int getStateCount() {
		return 0;
	}

	@Override
	int getMaxState(int dummy) {
		return 1;
	}

	@Override
	void setStateQuiet(int state) {
		this.state = state * -1451143947;
	}

	@Override
	void setStateLow(int state) {
		this.state = state * -1451143947;
	}

	@Override
	void setStateSilent(int state) {
		this.state = state * -1451143947;
	}

	@Override
	void setStateRaw(int state) {
		this.state = state * -1451143947;
	}

	public void clampState() {
		// Example: a decoded state of 5 or -1 becomes 0, while states 0 through 4, matching the
		// OPTION constants, are kept.
		if(-477888675 * this.state < 0 || -477888675 * this.state > 4) {
			this.state = -1451143947 * this.computeDefaultState(94899053);
		}

	}

	public SettingOptionState(ModelBufferSettings settings) {
		super(settings);
	}

	public int getStateValue() {
		return this.state * -477888675;
	}

	public void clampStateAlt(int dummy) {
		if(-477888675 * this.state < 0 || -477888675 * this.state > 4) {
			this.state = -1451143947 * this.computeDefaultState(94899053);
		}

	}
}
