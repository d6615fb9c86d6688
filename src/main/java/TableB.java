/**
 * Holds a level clamped to 0..1 that moves linearly from its current value toward a target between
 * a start and an end time, and combines levels along a chain of parent nodes. A node with a
 * FloatProvider source starts a new transition whenever the source differs and none is running. A
 * node without a source takes its targets from the setter methods. The tick methods must be called
 * repeatedly to advance a transition, since the getters only read the last computed value.
 * Combined values multiply current values up the chain and clamp, while total multipliers multiply
 * base values unclamped; the class also holds static script-stack helpers.
 */
public class TableB {

	/**
	 * When set, ticks take their targets from it and every setter does nothing.
	 */
	FloatProvider source;

	/**
	 * Stored multiplied by a constant; readers multiply it by another constant before using it
	 * with the clock.
	 */
	long startTime;
	/**
	 * The next node up; null ends the chain walked by the combined and total methods.
	 */
	TableB parent;

	/**
	 * Multiplied along the parent chain by getTotalMultiplier.
	 */
	float baseValue;

	/**
	 * The value being moved towards, or -1.0F when no change is in progress.
	 */
	float targetValue;

	/**
	 * The value of currentValue when the running transition began, used as the origin of
	 * interpolation.
	 */
	float startValue;
	/**
	 * Derived from startTime alone by a fixed formula whenever a transition starts, and scaled on
	 * read like startTime.
	 */
	long endTime;


	/**
	 * The current value.
	 */
	float currentValue;

	static ArchiveStore archive;

	float getBaseValue() {
		return this.baseValue;
	}

	float getScaledBaseValue(int unused) {
		return this.baseValue;
	}

	// Moves currentValue linearly from startValue to targetValue between startTime and endTime.
	void tick() {
		// A source change starts a transition only when none is running. A source that changes
		// mid-transition is picked up on the first tick after the current transition ends.
		if (null != source) {
			float sourceValue = source.getValue((byte) -17);
			if (currentValue != sourceValue && targetValue < 0.0F) {
				this.startValue = this.currentValue;
				this.targetValue = sourceValue;
				this.startTime = Clock.getMonotonicTimeAdjusted(1929593036) * -8607398176028428209L;
				this.endTime = 2038779246715520861L * startTime + 4930692143505840620L;
			}
		}
		// A target below 0 never counts as running, so a negative target leaves currentValue
		// untouched. Past the end time, the value snaps straight to the target.
		if (targetValue >= 0.0F) {
			long now = Clock.getMonotonicTimeAdjusted(-4500644);
			if (now > -1892496807363323525L * this.endTime) {
				this.currentValue = targetValue;
				this.targetValue = -1.0F;
			} else {
				// The slope is the value change per clock unit over the whole span. For example,
				// start 0.2, target 0.8, halfway through gives 0.5.
				float slope = (this.targetValue - this.startValue) / (-1892496807363323525L * this.endTime - this.startTime * 541123330228952751L);
				this.currentValue = this.startValue + (now - this.startTime * 541123330228952751L) * slope;
				if (this.currentValue == this.targetValue) {
					this.targetValue = -1.0F;
				}
			}
		}
		// Clamping happens after interpolation, so a target above 1 still animates, but the stored
		// value stays at 1 from the moment it crosses.
		currentValue = Math.min(1.0F, Math.max(currentValue, 0.0F));
	}

	/**
	 * Same steps as tick.
	 */
	void tickByte(byte b) {
		if (null != source) {
			float sourceValue = source.getValue((byte) -24);
			if (currentValue != sourceValue && targetValue < 0.0F) {
				this.startValue = this.currentValue;
				this.targetValue = sourceValue;
				this.startTime = Clock.getMonotonicTimeAdjusted(-876238214) * -8607398176028428209L;
				this.endTime = 2038779246715520861L * startTime + 4930692143505840620L;
			}
		}
		if (targetValue >= 0.0F) {
			long now = Clock.getMonotonicTimeAdjusted(-2055141196);
			if (now > -1892496807363323525L * this.endTime) {
				this.currentValue = targetValue;
				this.targetValue = -1.0F;
			} else {
				float slope = (this.targetValue - this.startValue) / (-1892496807363323525L * this.endTime - this.startTime * 541123330228952751L);
				this.currentValue = this.startValue + (now - this.startTime * 541123330228952751L) * slope;
				if (this.currentValue == this.targetValue) {
					this.targetValue = -1.0F;
				}
			}
		}
		currentValue = Math.min(1.0F, Math.max(currentValue, 0.0F));
	}

	public float getCurrentValue() {
		return this.currentValue;
	}

	public float getCurrentValueByte(byte b) {
		return this.currentValue;
	}

	/**
	 * Ignored when a source is set. Otherwise it restarts from the current value, even in the
	 * middle of a transition.
	 */
	public void setTargetValueTimed(float targetValue, int i) {
		if (null == source) {
			this.targetValue = targetValue;
			this.startValue = this.currentValue;
			this.startTime = Clock.getMonotonicTimeAdjusted(1584358783) * -8607398176028428209L;
			this.endTime = this.startTime * 2038779246715520861L + 4930692143505840620L;
		}
	}

	public TableB getParent(byte b) {
		return this.parent;
	}

	/**
	 * Starts with this node's current value, multiplies in each ancestor's, then clamps: 0.5 under
	 * parents at 0.8 and 0.5 gives 0.2. Ancestors are read as last ticked, because nothing here
	 * ticks them.
	 */
	public float getCombinedValue() {
		float value = this.currentValue;
		TableB node = this.parent;
		while(node != null) {
			value *= node.getCurrentValueByte((byte) 122);
			node = node.getParent((byte) 40);
		}
		return Math.min(Math.max(value, 0.0F), 1.0F);
	}

	float getBaseValueAlt() {
		return this.baseValue;
	}

	/**
	 * Same effect as setTargetValueTimed.
	 */
	public void setValue(float targetValue) {
		if (null == source) {
			this.targetValue = targetValue;
			this.startValue = this.currentValue;
			this.startTime = Clock.getMonotonicTimeAdjusted(1417821172) * -8607398176028428209L;
			this.endTime = this.startTime * 2038779246715520861L + 4930692143505840620L;
		}
	}

	/**
	 * Unlike the combined value, this includes this node's own base value and is not clamped:
	 * bases 2.0, 0.5 and 3.0 along the chain give 3.0.
	 */
	public float getTotalMultiplier() {
		float total = 1.0F;
		TableB node = this;
		while(node != null) {
			total *= node.getScaledBaseValue(-1846903665);
			node = node.getParent((byte) 6);
		}
		return total;
	}

	/**
	 * Same result as getCombinedValue.
	 */
	public float getCombinedValueInt(int unused) {
		float value = this.currentValue;
		TableB node = this.parent;
		while(node != null) {
			value *= node.getCurrentValueByte((byte) 57);
			node = node.getParent((byte) 48);
		}
		return Math.min(Math.max(value, 0.0F), 1.0F);
	}

	/**
	 * Same steps as tick.
	 */
	void tickAlt() {
		if (null != source) {
			float sourceValue = source.getValue((byte) -1);
			if (currentValue != sourceValue && targetValue < 0.0F) {
				this.startValue = this.currentValue;
				this.targetValue = sourceValue;
				this.startTime = Clock.getMonotonicTimeAdjusted(794796560) * -8607398176028428209L;
				this.endTime = 2038779246715520861L * startTime + 4930692143505840620L;
			}
		}
		if (targetValue >= 0.0F) {
			long now = Clock.getMonotonicTimeAdjusted(-1098925934);
			if (now > -1892496807363323525L * this.endTime) {
				this.currentValue = targetValue;
				this.targetValue = -1.0F;
			} else {
				float slope = (this.targetValue - this.startValue) / (-1892496807363323525L * this.endTime - this.startTime * 541123330228952751L);
				this.currentValue = this.startValue + (now - this.startTime * 541123330228952751L) * slope;
				if (this.currentValue == this.targetValue) {
					this.targetValue = -1.0F;
				}
			}
		}
		currentValue = Math.min(1.0F, Math.max(currentValue, 0.0F));
	}

	/**
	 * Same result as getCombinedValue.
	 */
	public float getCombinedValueAlt() {
		float value = this.currentValue;
		TableB node = this.parent;
		while(node != null) {
			value *= node.getCurrentValueByte((byte) 120);
			node = node.getParent((byte) 41);
		}
		return Math.min(Math.max(value, 0.0F), 1.0F);
	}

	public TableB getParentAlt() {
		return this.parent;
	}

	/**
	 * Same result as getTotalMultiplier.
	 */
	public float getTotalMultiplierInt(int unused) {
		float total = 1.0F;
		TableB node = this;
		while(node != null) {
			total *= node.getScaledBaseValue(-1846903665);
			node = node.getParent((byte) 103);
		}
		return total;
	}

	public float getCurrentValueAlt() {
		return this.currentValue;
	}

	/**
	 * Same effect as setValue.
	 */
	public void setValueTimed(float targetValue) {
		if (null == source) {
			this.targetValue = targetValue;
			this.startValue = this.currentValue;
			this.startTime = Clock.getMonotonicTimeAdjusted(1907576180) * -8607398176028428209L;
			this.endTime = this.startTime * 2038779246715520861L + 4930692143505840620L;
		}
	}

	/**
	 * Same effect as setValue.
	 */
	public void setValueAnimated(float targetValue) {
		if (null == source) {
			this.targetValue = targetValue;
			this.startValue = this.currentValue;
			this.startTime = Clock.getMonotonicTimeAdjusted(-1321816354) * -8607398176028428209L;
			this.endTime = this.startTime * 2038779246715520861L + 4930692143505840620L;
		}
	}

	/**
	 * A new node starts fully on at 1.0 with no transition running, so its combined value equals
	 * the product of its ancestors' values until a target is set.
	 */
	TableB(int unused, float baseValue, Object data, NodeTree tree, FloatProvider callback, TableB parent) {
		this.parent = parent;		
		this.source = callback;
		currentValue = 1.0F;
		this.baseValue = baseValue;
		startValue = -1.0F;
		targetValue = -1.0F;
		startTime = 8607398176028428209L;
		endTime = 3640041893306851917L;
	}

	float getBaseValueRaw() {
		return baseValue;
	}

	/**
	 * Pops a WorldCoord and four ints and adds each int, multiplied by its constant, to plane,
	 * tileX, tileY and tileZ, deepest int first. It then pushes the coordinate returned by
	 * WorldCoord.obtainCopy for the popped value.
	 */
	static final void addOffsets(ScriptContext context, int unused) {
		WorldCoord tile = WorldCoord.obtainCopy((WorldCoord) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217]);
		context.intStackSize -= 2014236828;
		tile.plane += 1903243993 * context.intStack[2028895127 * context.intStackSize];
		tile.tileX += 958182501 * context.intStack[2028895127 * context.intStackSize + 1];
		tile.tileY += 507606275 * context.intStack[2028895127 * context.intStackSize + 2];
		tile.tileZ += 1325229129 * context.intStack[3 + context.intStackSize * 2028895127];
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = tile;
	}

	static void pushStringArrayEntry(ScriptContext context, int unused) {
		// The array id is the second int from the top and the index is the top int. The string is
		// pushed before both ints are popped. The requirement's stat names (its sprite names have
		// their own op, ScriptOpcodes3.getDefinitionStringArrayB).
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = FileGroupHolder.fileGroup.getFile(context.intStack[2028895127 * context.intStackSize  - 2], -1006429607).statNames[context.intStack[2028895127 * context.intStackSize  - 1]];
		context.intStackSize -= -1140365234;
	}

	/**
	 * Delegates to ObjectDefinition4.executeSpawnEntity, passing the local player with the
	 * context.
	 */
	static final void runScriptOp(ScriptContext context, byte b) {
		ObjectDefinition4.executeSpawnEntity(context, PixelSpriteHolder.localPlayer, -680085031);
	}

}
