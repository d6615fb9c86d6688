/**
 * Kind 13 of a ConfigUpdate: renames the entry at an index. Layout chosen: the index as a smart,
 * then the name as a nullable string (the form the entry-adding kinds read names in). Index plays
 * no part in reading or applying.
 */
public class ConfigEffectKind13 extends ConfigEffect {
	ConfigUpdate effectGroup;
	/**
	 * Stays -1 until read, so applying before readValue throws in setEntryName.
	 */
	int entryIndex = -1;
	String name;

	ConfigEffectKind13(ConfigUpdate effectGroup) {
		this.effectGroup = effectGroup;
	}

	@Override
	void readValue(PacketBuffer stream) {
		entryIndex = stream.readSmart((byte) 0);
		name = stream.readNullableString((byte) 0);
	}

	@Override
	void applyValue(ConfigTarget config) {
		config.setEntryName(entryIndex, name);
	}
}
