/**
 * A variable bit field: bits startBit to endBit (inclusive) of the int value of the base variable
 * ref. lastValue holds the field's own id; owner is the store that loaded it.
 */
public class ModelRef {
	ModelRef2 ref;
	int lastValue;
	ModelRecordStore owner;
	int startBit;
	int endBit;

	/**
	 * Masks for widths 1 to 32: mask[n] has the low n bits set.
	 */
	static int[] masks;

	/**
	 * Fills the width masks used by getBits and setBits.
	 */
	static void initMasks() {
		masks = new int[33];
		// mask doubles each pass and mask - 1 keeps the low bits: masks[1] = 1, masks[3] = 7;
		// masks[0] stays 0.
		int mask = 2;
		for (int width = 0; width < 32; width++) {
			masks[width + 1] = mask - 1;
			// At width 31 mask overflows to 0, so masks[32] is -1, all 32 bits set.
			mask += mask;
		}
	}

	/**
	 * The login step for a client that still holds a session (client.sessionData, checked by
	 * ObjectDefinition3.isLoadingComplete): a login over the game connection that sends no name or
	 * password (anonymous), as the other login starts set it up.
	 */
	static boolean initClientState(byte dummy) {
		LoginState.loginMode = -585242541;
		LoginState.connection = client.gameConnection;
		return DataType.applyLoginSettings(false, true, "", "", -1L);
	}

	static int mask(int width) {
		// Filled on first use.
		if (masks == null)
			initMasks();
		return masks[width];
	}

	/**
	 * The field's value within the base variable's value.
	 */
	int getBits(int value, int dummy) {
		// Bits 4 to 7 give width 4 and mask 15: value 0x1234 yields 3.
		int width = this.endBit - this.startBit + 1;
		return value >>> this.startBit & mask(width);
	}

	/**
	 * The base variable's value with this field replaced by fieldValue. Throws when fieldValue does
	 * not fit the field.
	 */
	int setBits(int value, int fieldValue, byte dummy) throws StorageException {
		int width = this.endBit - this.startBit + 1;
		int fieldMask = mask(width);
		// Rejects values wider than the field, which would otherwise spill into the neighbouring
		// bits.
		if (fieldValue < 0 || fieldValue > fieldMask)
			throw new StorageException("", fieldValue, width);
		// Clears the field, then ORs in the new value: 0x1234 with bits 4 to 7 set to 9 gives
		// 0x1294.
		return value & ~(fieldMask << this.startBit) | fieldValue << this.startBit;
	}

	/**
	 * Decodes the field's definition: opcode 1 gives the base variable's domain id and id, opcode 2
	 * the first and last bit; opcode 0 ends it. The base variable is looked up in the owner's map
	 * of domains to variable stores.
	 */
	void readRecordsTagged(PacketBuffer buffer, boolean unused, int dummy) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				break;
			// Other opcodes carry no data and read nothing.
			if (opcode == 1) {
				int domainId = buffer.readUnsignedByte(-1130636365);
				int varId = buffer.readUnsignedShort((byte) 1);
				VarType domain = VarType.forId(domainId);
				// Without an owner, or with no store for the domain, ref keeps its previous value.
				ModelStore store = this.owner == null ? null : (ModelStore) this.owner.extraMap.get(domain);
				if (store != null)
					this.ref = store.lookup(varId, 0);
			} else if (opcode == 2) {
				this.startBit = buffer.readUnsignedByte(-1130636365);
				this.endBit = buffer.readUnsignedByte(-1130636365);
			}
		}
	}
}
