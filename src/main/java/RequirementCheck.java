/**
 * Represents a condition decoded from a packet buffer as a var id, a threshold and a list of
 * values, and evaluates it against a sound event and a script opcode context. The three interface
 * checks share one body. With no event, the check passes only when the stored id decodes to -1.
 * With an event, the event's start offset must equal the id, its mode must be at least the
 * threshold, and the context must match every listed value. The remaining static methods work on a
 * script's int stack, the settings and the outgoing connection.
 */
public class RequirementCheck implements InputBinding, InputTrigger, VisibilityChecker {

	int maxValue;
	int varId;
	int[] values;
	public static int sharedCount;
	static int sharedValue;

	@Override
	public boolean meetsRequirements(final SoundEvent state, final KeyInput[] modifiers, final int index, final ScriptOpcodes4 context) {
		if (null == state) {
			if (this.varId * 288657061 != -1) {
				return false;
			}
		}
		else {
			if (this.varId * 288657061 != state.getStartOffset(856162760)) {
				return false;
			}
			// Fails only when the threshold exceeds the mode, so equal values pass.
			if (-979157913 * this.maxValue > state.getMode(-90875033)) {
				return false;
			}
			// An empty value list passes; the first value the context rejects fails the check.
			for (final int intValue : this.values) {
				if (!context.matches(intValue, 1897282393)) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public boolean meetsRequirementsAt(final SoundEvent state, final KeyInput[] modifiers, final int index, final ScriptOpcodes4 context, final int n2) {
		if (null == state) {
			if (this.varId * 288657061 != -1) {
				return false;
			}
		}
		else {
			if (this.varId * 288657061 != state.getStartOffset(856162760)) {
				return false;
			}
			if (-979157913 * this.maxValue > state.getMode(-90875033)) {
				return false;
			}
			for (final int intValue : this.values) {
				if (!context.matches(intValue, 1378763282)) {
					return false;
				}
			}
		}
		return true;
	}

	static RequirementCheck decodeCondition(final PacketBuffer buffer) {
		// Reads, in order, the var id, the threshold, a count and then that many ints; the other
		// two decoders use the same layout.
		final int varId = buffer.readInt(-1130636365);
		final int maxValue = buffer.readInt(-1130636365);
		final int count = buffer.readInt(-1130636365);
		// The count comes straight from the buffer; a negative count makes this allocation throw
		// NegativeArraySizeException.
		final int[] array = new int[count];
		for (int i = 0; i < count; ++i) {
			array[i] = buffer.readInt(-1130636365);
		}
		return new RequirementCheck(varId, maxValue, array);
	}

	RequirementCheck(final int varId, final int maxValue, final int[] values) {
		// Both ints are stored encoded; the checks decode varId with 288657061 and maxValue with
		// -979157913, so any new reader must use the same factors.
		this.varId = varId * -306665171;
		this.maxValue = maxValue * 1666850647;
		this.values = values;
	}

	@Override
	public boolean meetsRequirementsAlt(final SoundEvent state, final KeyInput[] modifiers, final int index, final ScriptOpcodes4 context) {
		if (null == state) {
			if (this.varId * 288657061 != -1) {
				return false;
			}
		}
		else {
			if (this.varId * 288657061 != state.getStartOffset(856162760)) {
				return false;
			}
			if (-979157913 * this.maxValue > state.getMode(-90875033)) {
				return false;
			}
			for (final int intValue : this.values) {
				if (!context.matches(intValue, 631248369)) {
					return false;
				}
			}
		}
		return true;
	}

	static RequirementCheck decodeConditionCopy(final PacketBuffer buffer) {
		final int varId = buffer.readInt(-1130636365);
		final int maxValue = buffer.readInt(-1130636365);
		final int count = buffer.readInt(-1130636365);
		final int[] array = new int[count];
		for (int i = 0; i < count; ++i) {
			array[i] = buffer.readInt(-1130636365);
		}
		return new RequirementCheck(varId, maxValue, array);
	}

	static RequirementCheck decodeConditionAlt(final PacketBuffer buffer) {
		final int varId = buffer.readInt(-1130636365);
		final int maxValue = buffer.readInt(-1130636365);
		final int count = buffer.readInt(-1130636365);
		final int[] array = new int[count];
		for (int i = 0; i < count; ++i) {
			array[i] = buffer.readInt(-1130636365);
		}
		return new RequirementCheck(varId, maxValue, array);
	}

	static RequirementCheck decodeConditionLegacy(final PacketBuffer buffer) {
		final int varId = buffer.readInt(-1130636365);
		final int maxValue = buffer.readInt(-1130636365);
		final int count = buffer.readInt(-1130636365);
		final int[] array = new int[count];
		for (int i = 0; i < count; ++i) {
			array[i] = buffer.readInt(-1130636365);
		}
		return new RequirementCheck(varId, maxValue, array);
	}

	static final void pushVarValue(final ScriptContext scriptContext, final int interfaceId) {
		// Reads from the secondary frame's component when the flag is set, otherwise from the
		// primary frame's.
		final ComponentRef componentRef = (scriptContext.useSecondaryFrame ? scriptContext.secondaryFrame : scriptContext.primaryFrame).component;
		scriptContext.intStack[((scriptContext.intStackSize += 1577301031) * 2028895127 - 1) ] = 1804199759 * componentRef.color;
	}

	static final void resetInterfaceState(final ScriptContext scriptContext, final int interfaceId) {
		// Pops the top int: 1 writes 2 into the setting and any other value writes 0. The display
		// is then refreshed, the config saved and the changed flag cleared, in that order.
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version24Setting, (scriptContext.intStack[((scriptContext.intStackSize -= 1577301031) * 2028895127) ] == 1) ? 2 : 0, -1118723614);
		client.displayState.refresh((byte)111);
		ClientSetupUtil.saveRemoteConfig();
		client.settingsChanged = false;
	}

	public static void sendPacket(final int n, final byte b) {
		// Sends nothing unless the decoded game state is 2.
		if (2 != client.gameState * 906940163) {
			return;
		}
		final PooledBuffer progressiveStream = ClientBootstrap.createProgressiveStream(ValueKind.OUTGOING, client.connection.cipher, 2042697197);
		// The packet body is the single byte n.
		progressiveStream.buffer.writeByte(n, 1302373931);
		client.connection.queuePacketFlagged(progressiveStream, 1969412766);
	}
}
