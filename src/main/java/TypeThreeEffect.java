/**
 * Effect type 3: sets a string value of the record. Layout chosen (the tree does not show it): an
 * unsigned short key, then the string.
 */
public class TypeThreeEffect extends Effect {
	int key;
	String value;

	TypeThreeEffect(EffectManager owner) {
		super(owner);
	}

	@Override
	void decode(PacketBuffer packet, int unused) {
		// The key comes before the string; reading them in another order shifts every later field.
		key = packet.readUnsignedShort(-1130636365);
		value = packet.readString(-1130636365);
	}

	@Override
	void applyTo(VersionedRecord record, byte unused) {
		// Overwrites whatever the key held, of any kind.
		record.values.put(key, value);
	}
}
