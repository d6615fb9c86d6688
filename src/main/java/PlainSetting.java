/**
 * A setting kept in memory only, not in the encoded settings packet: an int in minimum..maximum
 * with a given default. The script ops that read and set settings under names ModelBufferSettings
 * has no persisted field for use these.
 */
public class PlainSetting extends BoundedSetting {
	/** Whether the loader may lower this setting on a machine with little memory; nothing in the tree sets it. */
	boolean adjustable;
	final int min;
	final int max;
	final int defaultValue;

	/**
	 * min must not exceed max, or evaluate returns 3 for every value.
	 */
	PlainSetting(int min, int max, int defaultValue, ModelBufferSettings settings) {
		super(settings);
		this.min = min;
		this.max = max;
		this.defaultValue = defaultValue;
		// The base constructor asked computeDefaultState before these fields were set.
		this.state = defaultValue * -1451143947;
	}

	@Override
	int minimum() {
		return min;
	}

	@Override
	int maximum() {
		return max;
	}

	@Override
	int computeDefaultState(int dummy) {
		return defaultValue;
	}

	public int getValue(int dummy) {
		return this.current();
	}

	/** getValue under the names the callers read it by. */
	public int getCount(int dummy) {
		return this.current();
	}

	public int getLevel(int dummy) {
		return this.current();
	}

	public int getSetting(int dummy) {
		return this.current();
	}

	public int getSlot(int dummy) {
		return this.current();
	}

	public int getStatus(int dummy) {
		return this.current();
	}

	public int getSettingValue(int dummy) {
		return this.current();
	}

	public int getStatValue(int dummy) {
		return this.current();
	}

	public int getMode(int dummy) {
		return this.current();
	}

	public int getFogMode(byte dummy) {
		return this.current();
	}

	public int getValue(byte dummy) {
		return this.current();
	}

	public int getCount(byte dummy) {
		return this.current();
	}

	/** getValue under the names the scene and cursor settings are read by. */
	public int getSceneId(int dummy) {
		return this.current();
	}

	public int getCursorMode(int dummy) {
		return this.current();
	}

	public int getLoginStatus(int dummy) {
		return this.current();
	}

	/** For the on/off settings: whether the value is 1. */
	public boolean isEnabled(int dummy) {
		// Any value but 1, such as 2 or -1, reads as off, so only 0 and 1 make sense for these
		// settings.
		return this.current() == 1;
	}

	/** isEnabled under the name LocationDescriptor.pushFlagState calls it by. */
	public boolean isFlagSet(int dummy) {
		// Kept as a separate name so calls by either name give the same answer.
		return isEnabled(dummy);
	}

	/** evaluate under the names the script ops call it by: 3 when value may not be set. */
	public int lookup(int value, byte dummy) {
		return evaluate(value, dummy);
	}

	public int lookupValue(int value, byte dummy) {
		return evaluate(value, dummy);
	}

	public int valueFor(int value, byte dummy) {
		return evaluate(value, dummy);
	}

	public int getValueAt(int value, int dummy) {
		// The int is narrowed to a byte before it reaches checkState.
		return evaluate(value, (byte) dummy);
	}

	/** Whether value may be set: 3 when it is outside the range, otherwise checkState's answer. */
	public int evaluate(int value, byte dummy) {
		// Both bounds are inclusive: with min 0 and max 4, evaluate(5) gives 3 while evaluate(4)
		// goes on to checkState.
		if (value < min || value > max)
			return 3;
		return this.checkState(value, dummy);
	}

	/** Same as evaluate. */
	public int getValue(int value, byte dummy) {
		return evaluate(value, dummy);
	}

	/** A value outside the range goes back to the default. */
	public void validate(int dummy) {
		this.clampToBounds();
	}
}
