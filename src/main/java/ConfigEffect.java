/**
 * One change carried by a ConfigUpdate. Each kind reads its own fields from the update's payload
 * and later applies them to the target the update was made for. The plain, Alt and Indexed forms
 * read and apply the same way; index plays no part.
 */
public abstract class ConfigEffect extends ModelBuffer {
	abstract void readValue(PacketBuffer stream);

	abstract void readValueAlt(PacketBuffer stream);

	abstract void readValueIndexed(PacketBuffer stream, int index);

	abstract void applyValue(ConfigTarget config);

	abstract void applyValueIndexed(ConfigTarget config, int index);
}
