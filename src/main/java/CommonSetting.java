/**
 * The 0..2 mode of every layout, 1 (MIDDLE_VALUE) by default. A nonzero write gives 2 while the capability level
 * (version6Setting) is not 1.
 */
public class CommonSetting extends ModeSetting {

	public CommonSetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public CommonSetting(ModelBufferSettings settings) {
		super(settings);
	}

	@Override
	int computeDefaultState(int dummy) {
		return MIDDLE_VALUE;
	}

	@Override
	int getMinState() {
		return MIDDLE_VALUE;
	}

	@Override
	int getStateCount() {
		// The state count also returns MIDDLE_VALUE, the same as the default and the minimum.
		return MIDDLE_VALUE;
	}

	@Override
	public int getMaxState(int value) {
		// Any nonzero value gives 2 unless the capability level is exactly 1; zero always gives
		// MIDDLE_VALUE.
		return 0 != value && this.settings.version6Setting.getLevel(2015791270) != 1 ? 2 : MIDDLE_VALUE;
	}

	@Override
	public int checkState(int value, byte dummy) {
		return 0 != value && this.settings.version6Setting.getLevel(1194486) != 1 ? 2 : MIDDLE_VALUE;
	}
}
