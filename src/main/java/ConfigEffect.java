/**
 * One change carried by a ConfigUpdate. Each kind reads its own fields from the update's payload
 * and later applies them to the target the update was made for. The plain, Alt and Indexed forms
 * read and apply the same way; index plays no part: by default the Alt and Indexed forms call
 * the plain ones (ConfigEffectKind13, ConfigEffectKind14), which the other kinds write out.
 */
public abstract class ConfigEffect extends ModelBuffer {
	abstract void readValue(PacketBuffer stream);

	/**
	 * A kind whose Alt form reads the same way need not override this.
	 */
	void readValueAlt(PacketBuffer stream) {
		readValue(stream);
	}

	void readValueIndexed(PacketBuffer stream, int index) {
		readValue(stream);
	}

	abstract void applyValue(ConfigTarget config);

	/**
	 * The index is dropped unless a kind overrides this.
	 */
	void applyValueIndexed(ConfigTarget config, int index) {
		applyValue(config);
	}
}
