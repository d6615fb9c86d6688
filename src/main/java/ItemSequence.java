/**
 * A client script decoded from its file (ArchiveStore.createSequence).
 * Layout chosen (the tree shows no script file): the name (string, empty for none), the int and
 * object local counts (unsigned shorts), the instruction count (int), then per instruction its
 * opcode (unsigned short) and operand: a string or a long for the opcodes the operand kinds
 * (SceneAction.sequenceSource) name STRING or LONG, an int for every other opcode.
 */
public class ItemSequence extends SequenceNode {
	ItemSequence(PacketBuffer buffer, java.util.Map<Integer, ObjectType> operandKinds) {
		String scriptName = buffer.readString(0);
		name = scriptName.length() == 0 ? null : scriptName;
		intLocalCount = buffer.readUnsignedShort(0) * 1043602355;
		objectLocalCount = buffer.readUnsignedShort(0) * 991210695;
		int count = buffer.readInt(0);
		instructions = new int[count];
		intOperands = new int[count];
		objectOperands = new Object[count];
		for (int i = 0; i < count; i++) {
			int opcode = buffer.readUnsignedShort(0);
			instructions[i] = opcode;
			ObjectType kind = operandKinds.get(opcode);
			if (kind == ObjectType.STRING) {
				objectOperands[i] = buffer.readString(0);
			} else if (kind == ObjectType.LONG) {
				objectOperands[i] = buffer.readLong(0);
			} else {
				intOperands[i] = buffer.readInt(0);
			}
		}
	}
}
