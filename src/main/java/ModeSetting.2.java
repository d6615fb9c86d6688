/**
 * Setting whose plain value is kept within 0..2 and defaults to 1. The clamp methods reset any
 * read value outside 0..2 to the stored default. The limit methods depend on the owner's level
 * store: getMaxState and checkState return 2 only when the argument is non-zero and the stored
 * level is not 1, and 1 otherwise. All three isActive methods return true.
 */
public class ModeSetting extends SettingState {

	static final int MIDDLE_VALUE = 1;
	public static final int MAX_VALUE = 2;
	public static final int MIN_VALUE = 0;


	public boolean isActive() {
		return true;
	}

	public ModeSetting(int value, SettingsBuffer settings) {
		super(value, settings);
	}

	/**
	 * Multiplying state by -477888675 gives the plain value tested against 0..2. A value of 3 is
	 * replaced so it reads back as 1.
	 */
	public void clampValue(int dummy) { if(this.state * -477888675 < 0 || this.state * -477888675 > 2) this.state = this.computeDefaultState(94899053) * -1451143947; }

	@Override
	int getMinState() {
		return MIDDLE_VALUE;
	}

	public boolean isActiveWithParam(int dummy) {
		return true;
	}

	public boolean isActiveTwo() {
		return true;
	}

	@Override
	void setState(int value, byte dummy) {
		this.state = value * -1451143947;
	}

	public int getValueForParam(int dummy) {
		return -477888675 * this.state;
	}

	@Override
	int computeDefaultState(int dummy) {
		return MIDDLE_VALUE;
	}

	@Override
	int getStateCount() {
		return MIDDLE_VALUE;
	}

	@Override
	public int getMaxState(int value) {
		// Example: value 3 with level 0 gives 2, while value 0 gives 1 without reading the level,
		// because the && short-circuits.
		return 0 != value && this.owner.levelStore.getLevel(2015791270) != 1?2:MIDDLE_VALUE;
	}

	public int getValue() {
		return -477888675 * this.state;
	}

	@Override
	void setStateLow(int value) {
		this.state = value * -1451143947;
	}

	@Override
	void setStateSilent(int value) {
		this.state = value * -1451143947;
	}

	@Override
	void setStateRaw(int value) {
		this.state = value * -1451143947;
	}

	@Override
	void setStateForced(int value) {
		this.state = value * -1451143947;
	}

	@Override
	void setStateQuiet(int value) {
		this.state = value * -1451143947;
	}

	public void clampValueTwo() {
		if(this.state * -477888675 < 0 || this.state * -477888675 > 2) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	public ModeSetting(SettingsBuffer settings) {
		super(settings);
	}

	@Override
	public int checkState(int value, byte dummy) {
		return 0 != value && this.owner.levelStore.getLevel(1194486) != 1?2:MIDDLE_VALUE;
	}

	public int getValueTwo() {
		return -477888675 * this.state;
	}
}
