/**
 * The setting stored from layout version 29 that gates others: Version27Setting, Version25Setting and
 * PairedSetting accept writes only while its value is special (1, 3 or 5, see
 * ScriptOpcodes.isSpecialType), and are forced off when it is set to anything else. It is refreshed
 * first so that they see its checked value.
 */
public class Version29Setting extends BoundedSetting {

	public Version29Setting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public Version29Setting(ModelBufferSettings settings) {
		super(settings);
	}

	@Override
	int minimum() {
		return 0;
	}

	@Override
	int maximum() {
		// 5 is the highest special value, so every special value (1, 3 and 5) lies inside this
		// range.
		return 5;
	}

	@Override
	int computeDefaultState(int dummy) {
		// The default 0 is not special, so the gated settings refuse writes until this is set to
		// 1, 3 or 5.
		return 0;
	}

	public int getValue(int dummy) {
		return this.current();
	}

	// true once a nonzero value is set
	public boolean hasFlag(int dummy) {
		return this.current() != 0;
	}

	public void validate(short dummy) {
		this.clampToBounds();
	}
}
