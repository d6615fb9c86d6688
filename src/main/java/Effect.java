/**
 * One change of an EffectManager list: it reads its own data right after its type byte, and
 * applies the change to a VersionedRecord.
 */
public abstract class Effect extends ModelBuffer {
	final EffectManager owner;

	Effect(EffectManager owner) {
		this.owner = owner;
	}

	/**
	 * Must read exactly its own data, since the next entry's type byte follows.
	 */
	abstract void decode(PacketBuffer packet, int unused);

	/**
	 * Changes only the record it is given.
	 */
	abstract void applyTo(VersionedRecord record, byte unused);
}
