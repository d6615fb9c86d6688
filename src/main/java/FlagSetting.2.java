/**
 * Setting whose plain value must lie in 0..1, defaulting to 0, and whose limits depend on the
 * owner's flag store. Each clamp method runs two steps in order. First it zeroes state when
 * hasFlag reports true and ScriptOpcodes.isSpecialType rejects the looked-up flag value. Then it
 * resets any read value outside 0..1 to the default. getMaxState and checkState return 3 when
 * isSpecialType rejects the flag value and 1 otherwise. The isFlagSet methods return that same
 * test as a boolean. State is written times -1451143947 and read times -477888675.
 */
public class FlagSetting extends SettingState {

	public static final int OFF_VALUE = 0;
	public static final int ON_VALUE = 1;

	public FlagSetting(int value, SettingsBuffer settings) {
		super(value, settings);
	}

	@Override
	public int getMaxState(int value) {
		if(!ScriptOpcodes.isSpecialType(this.owner.flagStore.getFlagValue(-1238201418), -677648489)) return 3;
		return ON_VALUE;
	}

	@Override
	void setStateForced(int value) {
		this.state = -1451143947 * value;
	}

	public void clampValue(byte dummy) {
		// The flag-store step runs before the range check, so that check always sees the value
		// left by this step.
		if(this.owner.flagStore.hasFlag(-631988634) && !ScriptOpcodes.isSpecialType(this.owner.flagStore.getFlagValue(-267250683), 350166550)) {
			// Zero needs no write factor, since 0 times any factor stays 0.
			this.state = 0;
		}

		// Multiplying by -477888675 gives the plain value. For example, 5 exceeds ON_VALUE and is
		// replaced by the stored default, which reads back as 0.
		if(this.state * -477888675 < 0 || this.state * -477888675 > ON_VALUE) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	int computeDefaultState(int dummy) {
		return 0;
	}

	@Override
	public int checkState(int value, byte dummy) {
		// This test is the same one getMaxState uses, so both report 3 or 1 together for the same
		// flag-store contents.
		if(!ScriptOpcodes.isSpecialType(this.owner.flagStore.getFlagValue(-1997855612), -2120724282)) return 3;
		return ON_VALUE;
	}

	@Override
	void setState(int value, byte dummy) {
		this.state = -1451143947 * value;
	}

	public void clampValueTwo() {
		if(this.owner.flagStore.hasFlag(-631988634) && !ScriptOpcodes.isSpecialType(this.owner.flagStore.getFlagValue(-159292685), 1763436654)) {
			this.state = 0;
		}

		if(this.state * -477888675 < 0 || this.state * -477888675 > ON_VALUE) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	int getMinState() {
		return 0;
	}

	@Override
	void setStateSilent(int value) {
		this.state = -1451143947 * value;
	}

	@Override
	void setStateQuiet(int value) {
		this.state = -1451143947 * value;
	}

	public boolean isFlagSetA(int dummy) {
		if(!ScriptOpcodes.isSpecialType(this.owner.flagStore.getFlagValue(591963213), -2123465027)) return false;
		return true;
	}

	@Override
	void setStateLow(int value) {
		this.state = -1451143947 * value;
	}

	public int getValueForParam(int dummy) {
		return this.state * -477888675;
	}

	@Override
	void setStateRaw(int value) {
		this.state = -1451143947 * value;
	}

	public FlagSetting(SettingsBuffer settings) {
		super(settings);
	}

	public void clampValueThree() {
		if(this.owner.flagStore.hasFlag(-631988634) && !ScriptOpcodes.isSpecialType(this.owner.flagStore.getFlagValue(-367243408), -1420997085)) {
			this.state = 0;
		}

		if(this.state * -477888675 < 0 || this.state * -477888675 > ON_VALUE) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	public void clampValueFour() {
		if(this.owner.flagStore.hasFlag(-631988634) && !ScriptOpcodes.isSpecialType(this.owner.flagStore.getFlagValue(1495594817), -1556533607)) {
			this.state = 0;
		}

		if(this.state * -477888675 < 0 || this.state * -477888675 > ON_VALUE) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	public boolean isFlagSetB() {
		if(!ScriptOpcodes.isSpecialType(this.owner.flagStore.getFlagValue(-2100622542), -490344745)) return false;
		return true;
	}

	@Override
	int getStateCount() {
		return 0;
	}

	public boolean isFlagSetC() {
		if(!ScriptOpcodes.isSpecialType(this.owner.flagStore.getFlagValue(-904078033), 1814521567)) return false;
		return true;
	}
}
