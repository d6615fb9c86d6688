/**
 * A client script decoded from its file (ArchiveStore.createSequence).
 * Layout chosen (the tree shows no script file): the name (string, empty for none), the int,
 * object and long local counts (unsigned shorts), the instruction count (int), then per
 * instruction its opcode (unsigned short) and operand, by the operand kind of the opcode
 * (SceneAction.sequenceSource): a string or a long; a variable (the domain's id as a byte, the var
 * id as an unsigned short) or a variable bit field (its id as an unsigned short), each followed by
 * an int, the flag that picks the local or the global values; an int for every other opcode.
 */
public class ItemSequence extends SequenceNode {
	ItemSequence(PacketBuffer buffer, java.util.Map<Integer, Class> operandKinds) {
		String scriptName = buffer.readString(0);
		// An empty name is stored as null, so readers must test for null, not for empty.
		name = scriptName.length() == 0 ? null : scriptName;
		intLocalCount = buffer.readUnsignedShort(0) * 1043602355;
		objectLocalCount = buffer.readUnsignedShort(0) * 991210695;
		// longLocalCount is stored plain, unlike the two counts above.
		longLocalCount = buffer.readUnsignedShort(0);
		int count = buffer.readInt(0);
		instructions = new int[count];
		intOperands = new int[count];
		objectOperands = new Object[count];
		for (int i = 0; i < count; i++) {
			int opcode = buffer.readUnsignedShort(0);
			instructions[i] = opcode;
			// Opcodes missing from the map read a plain int operand.
			Class kind = operandKinds.get(opcode);
			if (kind == String.class) {
				objectOperands[i] = buffer.readString(0);
			} else if (kind == Long.class) {
				objectOperands[i] = buffer.readLong(0);
			} else {
				// Variable operands still read the trailing int flag below, which picks the local
				// or global values.
				if (kind == ModelRef2.class) {
					VarType domain = VarType.forId(buffer.readUnsignedByte(0));
					objectOperands[i] = ((ModelStore) SmoothScroller.subMap.get(domain)).lookup(buffer.readUnsignedShort(0), 0);
				} else if (kind == ModelRef.class) {
					objectOperands[i] = MarkupEscaper.loaderF.getRecord(buffer.readUnsignedShort(0));
				}
				intOperands[i] = buffer.readInt(0);
			}
		}
	}
}
