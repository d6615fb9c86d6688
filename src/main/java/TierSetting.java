/**
 * Setting whose allowed values depend on a tier read from the settings' dimension flags, with
 * PlayerRank ids (scaled by 161529995) as bounds and rankBase as default. The applyTier methods
 * run three steps in order. Below tier 245, state becomes rankBase. Then a rankSpecial value below
 * tier 500 becomes rankDefault. Finally, anything outside rankBase..rankMax becomes the default.
 * checkState and getMaxState return 3 for those two tier conditions and 1 otherwise. The
 * isAboveThreshold methods test tier >= 245. Static script handlers add two ints, update a
 * scheduled task and run a string action.
 */
public class TierSetting extends SettingState {

	public TierSetting(int value, ModelBufferSettings settings) {
		super(value, settings);
	}

	@Override
	void setStateQuiet(int value) {
		this.state = -1451143947 * value;
	}

	public void applyTier(byte dummy) {
		int tier = this.settings.getDimensionFlags(-1890199656).getTier((byte)-123);
		if(tier < 245) {
			// Stores rankBase's id times -1190360825 straight into state, whereas the range check
			// below compares plain values scaled by 161529995.
			this.state = PlayerRank.rankBase.id * -1190360825;
		}

		// This runs after the tier-245 step. At tier 300 a rankSpecial value becomes rankDefault,
		// while at tier 600 it is kept.
		if(PlayerRank.rankSpecial.id * 161529995 == -477888675 * this.state && tier < 500) {
			this.state = PlayerRank.rankDefault.id * -1190360825;
		}

		// Final guard: any value still outside rankBase..rankMax falls back to
		// computeDefaultState.
		if(-477888675 * this.state < 161529995 * PlayerRank.rankBase.id || -477888675 * this.state > PlayerRank.rankMax.id * 161529995) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	int computeDefaultState(int dummy) {
		return 161529995 * PlayerRank.rankBase.id;
	}

	@Override
	void setStateLow(int value) {
		this.state = -1451143947 * value;
	}

	@Override
	public int checkState(int value, byte dummy) {
		// Example: tier 100 returns 3 for any value. Tier 300 returns 3 only for rankSpecial's id
		// and 1 otherwise. Tier 600 always returns 1.
		int tier = this.settings.getDimensionFlags(1055597825).getTier((byte)-99);
		if(tier < 245) {
			return 3;
		} else if(PlayerRank.rankSpecial.id * 161529995 == value && tier < 500) {
			return 3;
		} else {
			return 1;
		}
	}

	@Override
	void setState(int value, byte dummy) {
		this.state = value * -1451143947;
	}

	public int getValueForParam(int dummy) {
		return this.state * -477888675;
	}

	@Override
	int getMinState() {
		return 161529995 * PlayerRank.rankBase.id;
	}

	@Override
	int getStateCount() {
		return 161529995 * PlayerRank.rankBase.id;
	}

	public void applyTierTwo() {
		int tier = this.settings.getDimensionFlags(49908294).getTier((byte)-69);
		if(tier < 245) {
			this.state = PlayerRank.rankBase.id * -1190360825;
		}

		if(PlayerRank.rankSpecial.id * 161529995 == -477888675 * this.state && tier < 500) {
			this.state = PlayerRank.rankDefault.id * -1190360825;
		}

		if(-477888675 * this.state < 161529995 * PlayerRank.rankBase.id || -477888675 * this.state > PlayerRank.rankMax.id * 161529995) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	@Override
	void setStateForced(int value) {
		this.state = -1451143947 * value;
	}

	@Override
	void setStateRaw(int value) {
		this.state = -1451143947 * value;
	}

	public TierSetting(ModelBufferSettings settings) {
		super(settings);
	}

	public boolean isAboveThreshold(int dummy) {
		return this.settings.getDimensionFlags(1722827717).getTier((byte)-40) >= 245;
	}

	@Override
	public int getMaxState(int value) {
		// Uses the same tier rules as checkState, so both return the same result for the same
		// value and tier.
		int tier = this.settings.getDimensionFlags(-852316181).getTier((byte)-3);
		if(tier < 245) {
			return 3;
		} else if(PlayerRank.rankSpecial.id * 161529995 == value && tier < 500) {
			return 3;
		} else {
			return 1;
		}
	}

	@Override
	void setStateSilent(int value) {
		this.state = value * -1451143947;
	}

	public void applyTierThree() {
		int tier = this.settings.getDimensionFlags(-1629217579).getTier((byte)-43);
		if(tier < 245) {
			this.state = PlayerRank.rankBase.id * -1190360825;
		}

		if(PlayerRank.rankSpecial.id * 161529995 == -477888675 * this.state && tier < 500) {
			this.state = PlayerRank.rankDefault.id * -1190360825;
		}

		if(-477888675 * this.state < 161529995 * PlayerRank.rankBase.id || -477888675 * this.state > PlayerRank.rankMax.id * 161529995) {
			this.state = this.computeDefaultState(94899053) * -1451143947;
		}

	}

	public boolean isAboveThresholdTwo() {
		return !(this.settings.getDimensionFlags(1285014351).getTier((byte)-48) < 245);
	}

	public boolean isAboveThresholdThree() {
		return this.settings.getDimensionFlags(-1900372080).getTier((byte)-18) >= 245;
	}

	public int getValue() {
		return this.state * -477888675;
	}

	// Pops two ints and pushes their sum.
	static final void addStackTop(ScriptContext context, int dummy) {
		// Lowers intStackSize by -1140365234; scaled by 2028895127, the new size indexes the first
		// of the two operands.
		context.intStackSize -= -1140365234;
		int first = context.intStack[2028895127 * context.intStackSize];
		int second = context.intStack[2028895127 * context.intStackSize + 1];
		// Raises intStackSize again and writes one slot below the scaled size, so the sum lands at
		// the new top. For example, 2 and 3 leave 5, and an overflowing sum wraps as Java int
		// arithmetic does.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = first + second;
	}

	static void updateCachedEntry(int id, int value, int secondValue, int thirdValue, byte dummy) {
		ScheduledTask entry = ScheduledTask.lookupA(4, id);
		// The looked-up entry is cancelled before its three values are overwritten, each stored
		// times its own factor.
		entry.cancel((byte) 0);
		entry.value = value * 889228231;
		entry.secondValue = secondValue * 849630399;
		entry.thirdValue = thirdValue * 353024193;
	}

	static final void invokeStringOp(ScriptContext context, int dummy) {
		// Java evaluates arguments left to right, so the int pop happens before the object pop;
		// the object is cast to String.
		FileGroup.performPlayerActionByName(context.intStack[(context.intStackSize -= 1577301031) * 2028895127], (String)context.objectStack[(context.objectStackSize -= 1803340247) * -443336217], -143061371);
	}
}
