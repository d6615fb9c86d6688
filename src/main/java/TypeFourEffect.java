/**
 * Effect type 4: removes one value of the record. Layout chosen (the tree does not show it): an
 * unsigned short key.
 */
public class TypeFourEffect extends Effect {
	int key;

	TypeFourEffect(EffectManager owner) {
		super(owner);
	}

	@Override
	void decode(PacketBuffer packet, int unused) {
		key = packet.readUnsignedShort(-1130636365);
	}

	@Override
	void applyTo(VersionedRecord record, byte unused) {
		// An absent key leaves the record unchanged; the int is boxed, so this removes by key.
		record.values.remove(key);
	}
}
