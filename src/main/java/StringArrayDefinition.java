/**
 * A config string array that scripts read by id and index (DisplayMode.pushStringFromArray).
 * Layout chosen: opcode 1 = unsigned-short count then that many strings; 0 ends the definition.
 */
public class StringArrayDefinition {
	String[] strings;

	void decode(PacketBuffer buffer) {
		while (true) {
			// Opcodes are read until 0, and a second opcode 1 replaces the earlier array.
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				// The count is unsigned, from 0 to 65535, and 0 gives an empty array.
				strings = new String[buffer.readUnsignedShort(-1452337749)];
				for (int i = 0; i < strings.length; i++) {
					strings[i] = buffer.readString(0);
				}
			}
		}
	}
}
