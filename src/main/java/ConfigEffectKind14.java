/**
 * Kind 14 of a ConfigUpdate: removes the keyed value (int, long or string, as kinds 7 to 9 set)
 * stored under a key. Layout chosen: the key as an int, the form kinds 7 to 9 read keys in. Index
 * plays no part in reading or applying.
 */
public class ConfigEffectKind14 extends ConfigEffect {
	ConfigUpdate effectGroup;
	int key;

	ConfigEffectKind14(ConfigUpdate effectGroup) {
		this.effectGroup = effectGroup;
	}

	@Override
	void readValue(PacketBuffer stream) {
		key = stream.readInt(1097722201);
	}

	@Override
	void applyValue(ConfigTarget config) {
		// Removes the key whatever kind of value it holds; a missing key changes nothing.
		config.removeValue(key);
	}
}
