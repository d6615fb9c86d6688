/**
 * Effect type 2: sets a long value of the record. Layout chosen (the tree does not show it): an
 * unsigned short key, then the long.
 */
public class TypeTwoEffect extends Effect {
	int key;
	long value;

	TypeTwoEffect(EffectManager owner) {
		super(owner);
	}

	@Override
	void decode(PacketBuffer packet, int unused) {
		// The key comes before the 8-byte long; reading them in another order shifts every later
		// field.
		key = packet.readUnsignedShort(-1130636365);
		value = packet.readLong(-632719445);
	}

	@Override
	void applyTo(VersionedRecord record, byte unused) {
		// Overwrites whatever the key held, of any kind.
		record.values.put(key, Long.valueOf(value));
	}
}
