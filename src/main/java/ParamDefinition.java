/**
 * A param's type and default, decoded from its opcode stream. A param whose type char is 's'
 * holds strings; every other param holds ints.
 */
public class ParamDefinition {
	char type;
	int defaultInt;
	String defaultString;
	/**
	 * Stays true until opcode 4 appears, and nothing sets it back.
	 */
	boolean autoDisable = true;

	/**
	 * Reads opcodes until a 0 byte. Opcodes other than 1, 2, 4 and 5 read no payload.
	 */
	void decode(PacketBuffer buffer, int i) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(PacketBuffer buffer, int opcode) {
		if (opcode == 1) {
			type = Cp1252Codec.decodeByte(buffer.readByte(0));
		} else if (opcode == 2) {
			// The value is kept multiplied like the other encoded ints, so reading it back must
			// undo the factor.
			defaultInt = buffer.readInt(0) * 1857607413;
		} else if (opcode == 4) {
			autoDisable = false;
		} else if (opcode == 5) {
			defaultString = buffer.readString(0);
		}
	}

	public boolean isString(int i) {
		// Only 's' counts. A param that never saw opcode 1 has type 0 and holds ints.
		return type == 's';
	}

	public boolean isStringType(int i) {
		return isString(i);
	}

	public boolean hasStringDefault(int i) {
		return isString(i);
	}
}
