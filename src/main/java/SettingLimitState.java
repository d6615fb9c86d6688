/**
 * A setting state limited to 0..2 and tied to version29Setting. Whenever that setting's value is
 * not a special type according to ScriptOpcodes.isSpecialType, checkState and getMaxState return
 * 3; otherwise they return 1. The base class's updateState and ensure methods skip setState when
 * checkState returns 3. The three clamp methods share one body: they zero the state when
 * version29Setting has the flag and its value is not special, then reset anything outside 0..2 to
 * the default, 0. Every setter stores the state multiplied by one constant, and every getter
 * multiplies it by the other.
 */
public class SettingLimitState extends SettingState {

	public static final int LIMIT_ZERO = 0;
	static final int LIMIT_TWO = 2;

	@Override
	void setStateForced(int state) {
		this.state = state * -1451143947;
	}

	public SettingLimitState(int state, ModelBufferSettings settings) {
		super(state, settings);
	}

	public void clampStateIfLocked(byte dummy) {
		// Zeroing comes before the range check, so a locked setting ends at 0 even when its stored
		// state was out of range. A state of 0 then passes the check below.
		if(this.settings.version29Setting.hasFlag(-631988634) && !ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(-1360145685), -93282011)) {
			this.state = 0;
		}

		// Example: a decoded state of 3 or -1 fails this test and becomes computeDefaultState(),
		// which returns 0 here.
		if(this.state * -477888675 < 0 || this.state * -477888675 > 2) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	int getStateCount() {
		return 0;
	}

	public boolean isStateAvailable(int dummy) {
		// True exactly when checkState returns 3, so while this is true updateState leaves the
		// state as it is. hasPermission, isStateAllowed and isStateUnlocked run the same test.
		return !ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(-1516481844), -1663715203);
	}

	@Override
	public int checkState(int newState, byte dummy) {
		// A result of 3 makes updateState and the ensure methods in SettingState leave the state
		// unchanged; a result of 1 lets the new value through.
		return !ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(-641469948), -1540582543) ? 3 : 1;
	}

	@Override
	void setState(int state, byte dummy) {
		this.state = state * -1451143947;
	}

	@Override
	int computeDefaultState(int dummy) {
		return 0;
	}

	@Override
	int getMinState() {
		return 0;
	}

	public void clampStateChecked() {
		if(this.settings.version29Setting.hasFlag(-631988634) && !ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(565270097), -1179777784)) {
			this.state = 0;
		}

		if(this.state * -477888675 < 0 || this.state * -477888675 > 2) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	public int getMaxState(int mode) {
		return !ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(1156755088), 1836778475) ? 3 : 1;
	}

	@Override
	void setStateQuiet(int state) {
		this.state = state * -1451143947;
	}

	@Override
	void setStateLow(int state) {
		this.state = state * -1451143947;
	}

	public boolean hasPermission() {
		return !ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(1554762886), -1304803529);
	}

	@Override
	void setStateRaw(int state) {
		this.state = state * -1451143947;
	}

	public SettingLimitState(ModelBufferSettings settings) {
		super(settings);
	}

	public int getStateValue() {
		return this.state * -477888675;
	}

	public void clampStateUnlocked() {
		if(this.settings.version29Setting.hasFlag(-631988634) && !ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(-1175660057), 1776051260)) {
			this.state = 0;
		}

		if(this.state * -477888675 < 0 || this.state * -477888675 > 2) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	public boolean isStateAllowed() {
		return !ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(-1294599430), 980006897);
	}

	@Override
	void setStateSilent(int state) {
		this.state = state * -1451143947;
	}

	public int getStateIndexed(int dummy) {
		return this.state * -477888675;
	}

	public int getStateNow() {
		return this.state * -477888675;
	}

	public boolean isStateUnlocked() {
		return !ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(56516215), 1722786491);
	}

	static final void openStateMenu(ScriptContext context, int dummy) {
		// useSecondaryFrame picks whose component and panel are handed to the script call.
		Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		LoginStateHandler.executeScriptSetTarget(frame.component, frame.panel, context, 332976443);
	}
}
