/**
 * Effect type 5: clears every value of the record. Layout chosen (the tree does not show it): no
 * data after the type byte.
 */
public class TypeFiveEffect extends Effect {

	TypeFiveEffect(EffectManager owner) {
		super(owner);
	}

	@Override
	void decode(PacketBuffer packet, int unused) {
	}

	@Override
	void applyTo(VersionedRecord record, byte unused) {
		// Empties the record, whatever earlier effects put there.
		record.values.clear();
	}
}
