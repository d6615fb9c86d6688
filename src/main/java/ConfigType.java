/**
 * A config type read by ConfigTypeLoader from file id of the config-types group (ArchiveIndex.configTypes).
 * Layout chosen: an opcode stream ended by opcode 0; opcode 249 carries params (a count byte, then
 * per entry a type byte where 1 means string, a 3-byte key and the value), as the other definitions.
 */
public class ConfigType {
	ConfigTypeLoader loader;
	NodeHashTable params;

	void decode(PacketBuffer buffer, int dummy) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				return;
			if (opcode == 249) {
				int count = buffer.readUnsignedByte(-1130636365);
				// The table is made only at the first 249. A later 249 adds to the same table,
				// which the first count sized.
				if (params == null)
					params = new NodeHashTable(EntryTable2.nextPowerOfTwo(count, (byte) 5));
				for (int i = 0; i < count; i++) {
					// Any type byte other than 1 reads an int value.
					boolean isString = buffer.readUnsignedByte(-1130636365) == 1;
					int key = buffer.readMedium(0);
					ModelBuffer param = isString ? new ObjectNode(buffer.readString(0))
							: new IntNode(buffer.readInt(0));
					params.putNode(param, key);
				}
			}
		}
	}
}
