/**
 * The 0/1 flag stored from layout version 27. Unlike FlagSetting's own default it starts off (0), and it can only be
 * written while version29Setting holds a special value (see clampValue).
 */
public class Version27Setting extends FlagSetting {

	public Version27Setting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public Version27Setting(ModelBufferSettings settings) {
		super(settings);
	}

	/**
	 * Overrides FlagSetting's own default, so a new or reset flag reads 0 here.
	 */
	@Override
	int computeDefaultState(int dummy) {
		return 0;
	}

	@Override
	public int checkState(int value, byte dummy) {
		// 3 (refused) while the gate value is not special, else 1
		return ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(-1997855612), -2120724282) ? ON_VALUE : 3;
	}

	@Override
	public int getMaxState(int value) {
		// The same gate as checkState, so the top allowed state is ON_VALUE only while
		// version29Setting's value is special.
		return ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(-1238201418), -677648489) ? ON_VALUE : 3;
	}
}
