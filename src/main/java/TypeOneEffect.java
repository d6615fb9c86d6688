/**
 * Effect type 1: sets an int value of the record. Layout chosen (the tree does not show it): an
 * unsigned short key, then the int.
 */
public class TypeOneEffect extends Effect {
	int key;
	int value;

	TypeOneEffect(EffectManager owner) {
		super(owner);
	}

	@Override
	void decode(PacketBuffer packet, int unused) {
		// The key comes before the value; reading them in another order shifts every later field.
		key = packet.readUnsignedShort(-1130636365);
		value = packet.readInt(-1130636365);
	}

	@Override
	void applyTo(VersionedRecord record, byte unused) {
		// Overwrites whatever the key held, of any kind.
		record.values.put(key, Integer.valueOf(value));
	}
}
