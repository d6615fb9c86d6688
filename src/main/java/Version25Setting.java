/**
 * The 0/1 toggle stored from layout version 25, on by default; it can only be written while version29Setting
 * holds a special value.
 */
public class Version25Setting extends ToggleSetting {

	public Version25Setting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public Version25Setting(ModelBufferSettings settings) {
		super(settings);
	}

	@Override
	public int checkState(int value, byte dummy) {
		// This reads version29Setting each time, so the answer changes as soon as it does. It
		// returns 3 while that value is not special.
		return ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(1899877713), -560288884) ? ON_VALUE : 3;
	}

	@Override
	public int getMaxState(int value) {
		return ScriptOpcodes.isSpecialType(this.settings.version29Setting.getValue(-1723564833), 1077472119) ? ON_VALUE : 3;
	}
}
