/**
 * A script string definition: one string a script reads by id (RenderSettings.pushStringField).
 * Layout chosen: opcode 1 is the string; 0 ends the definition.
 */
public class StringDefinition {
	/**
	 * Stays empty when the definition holds no opcode 1.
	 */
	String stringValue = "";

	void decode(PacketBuffer buffer) {
		while (true) {
			// Opcodes are read until a 0. Each opcode 1 replaces the string, so the last one wins.
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				return;
			if (opcode == 1)
				stringValue = buffer.readString(-626553176);
		}
	}
}
