/**
 * The settings a component is decoded with: the settings mask and the target parameter, both read
 * in ComponentRef's decoders. Both are kept encoded: flags reads as flags * 804763751 and
 * targetMask as targetMask * -1692149329.
 *
 * Layout chosen for the 24-bit settings mask (the tree shows only that there are ten actions and
 * seven target flags): bit 0 the component's own button entry, bits 1-10 actions 0-9, bits 11-17
 * the target flags (SettingsFlags.getTargetMask), bit 21 drop target while dragging, bit 22 target
 * of a targeting action, bit 23 sends a selection packet when clicked.
 */
public class ComponentSettings {
	// No settings and no target parameter (-1), as a component decodes without them.
	static ComponentSettings DEFAULT = new ComponentSettings(0, -1);

	public int flags;
	public int targetMask;

	/**
	 * Both values are stored encoded; the getters turn flags back into the settings mask.
	 */
	ComponentSettings(int settings, int targetParam) {
		this.flags = settings * -953425065;
		this.targetMask = targetParam * 283712847;
	}

	/** The decoded settings mask. */
	int getSettingsFlags(int dummy) {
		// getSettingsFlags, getFlags and getMeasuredValue all read the same field the same way.
		return this.flags * 804763751;
	}

	/**
	 * The target flags (bits 11 to 17), as getActionMask: what a target mode started from this
	 * component may be used on (ActionHandler action 25); zero when it starts none.
	 */
	int getOptionMask(int dummy) {
		// Gives the same value as getActionMask; the dummy is not passed on.
		return getActionMask((byte) 0);
	}

	/** The decoded settings mask, as getSettingsFlags. */
	int getFlags(int dummy) {
		return this.flags * 804763751;
	}

	/** The decoded settings mask, as getSettingsFlags. */
	int getMeasuredValue(int dummy) {
		return this.flags * 804763751;
	}

	/** Whether the component offers its own button entry (bit 0). */
	boolean hasButton(byte dummy) {
		return (getSettingsFlags(1840411095) & 1) != 0;
	}

	/** Same bit as hasButton, under the name the menu code uses. */
	boolean hasDefaultAction(byte dummy) {
		return hasButton(dummy);
	}

	/** Same bit as hasButton, under the name the menu code uses. */
	boolean hasUseOption(byte dummy) {
		return hasButton(dummy);
	}

	/** Whether action index (0 to 9) is enabled: bit index + 1. */
	boolean isActionEnabled(int index, byte dummy) {
		// Shift binds looser than +, so index 0 tests bit 1 and index 9 tests bit 10. A mask of 6
		// enables actions 0 and 1.
		return (getSettingsFlags(1840411095) >> index + 1 & 1) != 0;
	}

	/** Same as isActionEnabled. */
	boolean hasOption(int index, byte dummy) {
		return isActionEnabled(index, dummy);
	}

	/** Same as isActionEnabled. */
	boolean hasFlag(int index, byte dummy) {
		return isActionEnabled(index, dummy);
	}

	/** The target flags, bits 11 to 17; above zero when the component can start targeting. */
	int getActionMask(byte dummy) {
		return SettingsFlags.getTargetMask(getSettingsFlags(1840411095), dummy);
	}

	/** Whether a dragged component can be dropped on this one (bit 21). */
	boolean isDraggable(byte dummy) {
		return (getSettingsFlags(1840411095) >> 21 & 1) != 0;
	}

	/** Whether the component can be the target of a targeting action (bit 22). */
	boolean isTargetable(int dummy) {
		return (getSettingsFlags(1840411095) >> 22 & 1) != 0;
	}

	/** As isTargetable. */
	boolean isTargetable(byte dummy) {
		// The byte widens to int; the dummy plays no part in the result.
		return isTargetable((int) dummy);
	}

	/** Whether a click on the component sends a selection packet (bit 23). */
	boolean isSelectable(byte dummy) {
		return (getSettingsFlags(1840411095) >> 23 & 1) != 0;
	}

	/** Same as isActionEnabled. */
	boolean isOptionEnabled(int index, byte dummy) {
		return isActionEnabled(index, dummy);
	}
}
