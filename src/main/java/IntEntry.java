/**
 * Reads one smart-encoded int from a PacketBuffer, stores it scaled by a constant, and passes it
 * rescaled to the target's setInt. The three read variants match, and both apply variants ignore
 * the index.
 */
public class IntEntry extends ConfigEffect {

	ConfigUpdate effectGroup;
	int intValue = -1724978265;

	@Override
	void applyValueIndexed(ConfigTarget config, int index) {
		config.setInt(intValue * 1141175273, 508937708);
	}

	@Override
	void readValueIndexed(PacketBuffer stream, int index) {
		intValue = stream.readSmart((byte) -109) * 1724978265;
	}

	IntEntry(ConfigUpdate effectGroup) {
		this.effectGroup = effectGroup;
	}

	@Override
	void readValue(PacketBuffer stream) {
		intValue = stream.readSmart((byte) -48) * 1724978265;
	}

	@Override
	void readValueAlt(PacketBuffer stream) {
		intValue = stream.readSmart((byte) -53) * 1724978265;
	}

	@Override
	void applyValue(ConfigTarget config) {
		config.setInt(intValue * 1141175273, -13374039);
	}
}
