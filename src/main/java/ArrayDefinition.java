/**
 * A config int array that scripts read by id (array length, element at an index).
 * Layout chosen: opcode 1 = unsigned-short count then that many ints; 0 ends the definition.
 */
public class ArrayDefinition {
	int[] values;

	void decode(PacketBuffer buffer) {
		// An unknown opcode consumes only its own byte; the loop ends only at opcode 0.
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				// A repeated opcode 1 replaces the earlier array.
				values = new int[buffer.readUnsignedShort(-1452337749)];
				for (int i = 0; i < values.length; i++) {
					values[i] = buffer.readInt((byte) -66);
				}
			}
		}
	}
}
