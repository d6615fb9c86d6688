/**
 * An inventory type: how many slots a container of this id holds (ItemContainer.getFreeSlots).
 * slotCount is read times -835997759 (written times -2063572927).
 * Layout chosen: opcode records ending at 0; opcode 2 is the slot count as an unsigned short.
 */
public class InventoryType {
	int slotCount;

	void decode(PacketBuffer buffer) {
		// Other opcodes read no bytes; only opcode 2 has a payload here.
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
			if (opcode == 2)
				slotCount = buffer.readUnsignedShort(0) * -2063572927;
		}
	}
}
