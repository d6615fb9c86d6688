/**
 * How a container's model is put together (ItemContainer.buildModel): slotMap gives, for each
 * output position, the stored slot it shows; slotOffsets gives, per output position, x, y, z and
 * three rotation angles (a null row leaves that part as it is).
 * Layout chosen: opcode records ending at 0. Opcode 1: count byte, then one unsigned byte per
 * position (the stored slot). Opcode 2: count byte, then per position a flag byte and, when it is
 * 1, six signed shorts (x, y, z, pitch, yaw, roll).
 */
public class SlotLayout {
	int[] slotMap;
	int[][] slotOffsets;

	void decode(PacketBuffer buffer) {
		// Opcodes other than 1 and 2 read no payload, so the byte after one is taken as the next
		// opcode.
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
			if (opcode == 1) {
				int count = buffer.readUnsignedByte(0);
				// A repeated opcode 1 replaces the earlier map.
				slotMap = new int[count];
				for (int i = 0; i < count; i++)
					slotMap[i] = buffer.readUnsignedByte(0);
			} else if (opcode == 2) {
				int count = buffer.readUnsignedByte(0);
				// Rows whose flag byte is not 1 stay null, and buildModel leaves that part as it
				// is.
				slotOffsets = new int[count][];
				for (int i = 0; i < count; i++) {
					if (buffer.readUnsignedByte(0) == 1) {
						int[] row = new int[6];
						for (int j = 0; j < 6; j++)
							row[j] = buffer.readShort(0);
						slotOffsets[i] = row;
					}
				}
			}
		}
	}
}
