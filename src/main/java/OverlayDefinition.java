/**
 * Definition decoded from an opcode stream, holding a set of flags.
 */
public class OverlayDefinition {

	/**
	 * Decode a single opcode from the buffer.
	 *
	 * @param buffer the buffer
	 * @param opcode the opcode read
	 * @param param2 unused parameter
	 */
	void readOpcode(PacketBuffer buffer, int opcode, int param2) {
		if (opcode == 2) {
			// Opcode 2 replaces any earlier flag set with a fresh 400-slot array. Each id is an
			// unsigned short and must be below 400, or the store throws
			// ArrayIndexOutOfBoundsException.
			flags = new boolean[400];
			int count = buffer.readUnsignedShort(1897984216);
			for (int i = 0; i < count; i++) {
				flags[buffer.readUnsignedShort(2126829064)] = true;
			}
		} else if (opcode == 3) {
			// Opcode 3 data is read and dropped only to move past it: one byte, a count, then
			// count pairs of a short and a byte. With count 2 that is 1 + 2 + 2 × 3 = 9 bytes.
			buffer.readUnsignedByte(-1130636365);
			int count = buffer.readUnsignedShort(1925398112);
			for (int i = 0; i < count; i++) {
				buffer.readUnsignedShort(1990673972);
				buffer.readUnsignedByte(-1130636365);
			}
		}
	}

	/**
	 * Decode all opcodes from the buffer.
	 *
	 * @param buffer the buffer
	 * @param param2 unused parameter
	 */
	void readOpcodes(PacketBuffer buffer, int param2) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			// Opcode 0 ends the stream, and the zero byte is consumed. Opcodes other than 2 and 3
			// read no payload.
			if (opcode == 0) {
				break;
			}
			readOpcode(buffer, opcode, -710926023);
		}
	}

	/**
	 * Decode the flag set block.
	 *
	 * @param buffer the buffer
	 * @param opcode the opcode
	 */
	void readFlagsBlock(PacketBuffer buffer, int opcode) {
		if (opcode == 2) {
			flags = new boolean[400];
			int count = buffer.readUnsignedShort(1847513911);
			for (int i = 0; i < count; i++) {
				flags[buffer.readUnsignedShort(1941079892)] = true;
			}
		} else if (opcode == 3) {
			buffer.readUnsignedByte(-1130636365);
			int count = buffer.readUnsignedShort(2045165715);
			for (int i = 0; i < count; i++) {
				buffer.readUnsignedShort(2003328531);
				buffer.readUnsignedByte(-1130636365);
			}
		}
	}

	/**
	 * Decode all opcodes from the buffer.
	 * 
	 * @param buffer the buffer
	 */
	void readOpcodeLoop(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			readOpcode(buffer, opcode, -1466178973);
		}
	}
	void readOpcodeStream(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			readOpcode(buffer, opcode, -1859935434);
		}
	}

	/**
	 * The set of flags.
	 */
	public boolean[] flags;

	/**
	 * Construct a blank definition.
	 */
	OverlayDefinition() {
	}

	/**
	 * Decode the flag data block.
	 *
	 * @param buffer the buffer
	 * @param opcode the opcode
	 */
	void readFlagData(PacketBuffer buffer, int opcode) {
		if (opcode == 2) {
			flags = new boolean[400];
			int count = buffer.readUnsignedShort(1959313683);
			for (int i = 0; i < count; i++) {
				flags[buffer.readUnsignedShort(2125535676)] = true;
			}
		} else if (opcode == 3) {
			buffer.readUnsignedByte(-1130636365);
			int count = buffer.readUnsignedShort(2051516958);
			for (int i = 0; i < count; i++) {
				buffer.readUnsignedShort(2013741594);
				buffer.readUnsignedByte(-1130636365);
			}
		}
	}

	static final void invokeBoundAction(ScriptContext context, byte param1) {
		Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		SpriteLayoutBinding.setComponentHook(frame.component, frame.panel, context, 1646513956);
	}

	static final void invokeBoundActionAlt(ScriptContext context, byte param1) {
		Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		ObjectLookup.setTextArguments(frame.component, frame.panel, context, (byte) 40);
	}

	public static long hashString(CharSequence string, int i) {
		int length = string.length();
		long hash = 0L;
		for (int index = 0; index < length; index++) {
			// Each step works out to hash × 31 + char. For "ab" that gives 97 × 31 + 98 = 3105.
			// Long strings overflow and wrap silently.
			hash = (hash << 5) - hash + string.charAt(index);
		}
		return hash;
	}

	static final void setStringArray(ComponentRef component, Panel panel, ScriptContext context, int i) {
		String value = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		int[] arr = LoadingScreen.popIntArray(value, context, -378603956);
		if (null != arr) {
			// The last character is dropped only when popIntArray returned an array.
			value = value.substring(0, value.length() - 1);
		}
		component.scriptArguments = ClientSetupUtil.buildScriptArguments(value, context, (byte) 4);
		component.intArguments = arr;
		// Dirty is raised only after both argument fields are assigned.
		component.dirty = true;
	}

	static void sendPacketInt(int id, int value, byte param2) {
		ScheduledTask node = ScheduledTask.lookupA(5, id);
		// The pending entry is cancelled before its values are overwritten.
		node.cancel((byte) 50);
		node.value = 889228231 * value;
	}

	static void sendPacketTwoInts(int id, int value, int secondValue, int param3) {
		ScheduledTask node = ScheduledTask.lookupA(9, id);
		node.cancel((byte) 48);
		node.value = 889228231 * value;
		node.secondValue = secondValue * 849630399;
	}

}
