/**
 * The renderer to use (0 to 5), kept twice: toggleSetting is the stored choice, toggleSettingCopy the
 * one in use, built from the stored one and never written to the packet. The confirmed flag records
 * that the renderer in use was checked against the choice (ModelBufferSettings.setSubFlag and its
 * variants set it and refresh).
 */
public class ToolkitSetting extends BoundedSetting {
	boolean confirmed;

	public ToolkitSetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	public ToolkitSetting(ModelBufferSettings settings) {
		super(settings);
	}

	@Override
	int minimum() {
		return 0;
	}

	@Override
	int maximum() {
		// Together with minimum, the bounds that resetIfOutOfRange keeps the value within.
		return 5;
	}

	@Override
	int computeDefaultState(int dummy) {
		// Renderer 0 is the default, so a fresh setting picks it.
		return 0;
	}

	public int getCurrentValue(int dummy) {
		return this.current();
	}

	public void setEnabled(boolean flag, int dummy) {
		// Only records the flag; the refresh that goes with it belongs to ModelBufferSettings.
		this.confirmed = flag;
	}

	public boolean isEnabled() {
		return this.confirmed;
	}

	public void resetIfOutOfRange(int dummy) {
		this.clampToBounds();
	}
}
