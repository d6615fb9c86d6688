/**
 * Setting whose plain value is kept within 0..1 and defaults to 1. Both clamp methods reset any
 * read value outside 0..1 to the stored default, with no flag-store step. The limits come from the
 * owner's flag store: getMaxState and checkState return 3 when ScriptOpcodes.isSpecialType rejects
 * the looked-up flag value, and 1 otherwise. The isEnabled methods return that test as a boolean.
 * Writes multiply by -1451143947 and reads multiply by -477888675.
 */
public class ToggleSetting extends SettingState {

	public static final int ON_VALUE = 1;
	public static final int OFF_VALUE = 0;

	public boolean isEnabledForParam(int dummy) {
		// Each isEnabled variant passes its own argument to getFlagValue and its own second
		// argument to isSpecialType. A rejected value gives false.
		if (!ScriptOpcodes.isSpecialType(this.owner.flagStore.getFlagValue(-709555004), 1576617994)) return false;
		return true;
	}

	public ToggleSetting(SettingsBuffer settings) {
		super(settings);
	}

	public void clampValue(int dummy) {
		// Example: a read value of -1 or 2 resets state so it reads back as 1, while 0 and 1 are
		// kept.
		if (this.state * -477888675 < 0 || -477888675 * this.state > ON_VALUE) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	public boolean isEnabledA() {
		if (!ScriptOpcodes.isSpecialType(this.owner.flagStore.getFlagValue(-504004306), 1742205670)) return false;
		return true;
	}

	@Override
	void setState(int value, byte dummy) {
		this.state = -1451143947 * value;
	}

	@Override
	public int checkState(int value, byte dummy) {
		// Same test as getMaxState, so the two report 3 or 1 together for the same flag-store
		// contents.
		if (!ScriptOpcodes.isSpecialType(this.owner.flagStore.getFlagValue(1899877713), -560288884)) return 3;
		return ON_VALUE;
	}

	public boolean isEnabledB() {
		if (!ScriptOpcodes.isSpecialType(this.owner.flagStore.getFlagValue(1655824950), 1119793928)) return false;
		return true;
	}

	public int getValue() {
		return -477888675 * this.state;
	}

	public int getValueForParam(int dummy) {
		return -477888675 * this.state;
	}

	@Override
	int getStateCount() {
		return ON_VALUE;
	}

	@Override
	public int getMaxState(int value) {
		if (!ScriptOpcodes.isSpecialType(this.owner.flagStore.getFlagValue(-1723564833), 1077472119)) return 3;
		return ON_VALUE;
	}

	@Override
	void setStateQuiet(int value) {
		this.state = -1451143947 * value;
	}

	@Override
	int computeDefaultState(int dummy) {
		// The default of 1 matches what getMinState and getStateCount report.
		return ON_VALUE;
	}

	@Override
	void setStateSilent(int value) {
		this.state = -1451143947 * value;
	}

	@Override
	void setStateRaw(int value) {
		this.state = -1451143947 * value;
	}

	@Override
	void setStateForced(int value) {
		this.state = -1451143947 * value;
	}

	public void clampValueCopy() {
		if (this.state * -477888675 < 0 || -477888675 * this.state > ON_VALUE) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	void setStateLow(int value) {
		this.state = -1451143947 * value;
	}

	public boolean isEnabledC() {
		if (!ScriptOpcodes.isSpecialType(this.owner.flagStore.getFlagValue(653899034), 1211688763)) return false;
		return true;
	}

	public boolean isEnabledD() {
		if (!ScriptOpcodes.isSpecialType(this.owner.flagStore.getFlagValue(1466713043), 1674056817)) return false;
		return true;
	}

	@Override
	int getMinState() {
		return ON_VALUE;
	}

	public ToggleSetting(int value, SettingsBuffer settings) {
		super(value, settings);
	}

	// Falls back to the default reply while none is set.
	public static FileGroupReply getCurrentMode(int dummy) {
		return null == GameLoop.replyCode?FileGroupReply.fallbackReply:GameLoop.replyCode;
	}
}
