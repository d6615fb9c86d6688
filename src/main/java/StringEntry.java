/**
 * Reads a string from a PacketBuffer and copies it onto the target's stringValue field; the index
 * plays no part.
 */
public class StringEntry extends ConfigEffect {

	ConfigUpdate effectGroup;
	String stringValue;

	@Override
	void readValue(PacketBuffer stream) {
		stringValue = stream.readString(3020098);
		// The following int is read only to advance the stream past it, and its value is
		// discarded.
		stream.readInt(1097722201);
	}

	@Override
	void readValueIndexed(PacketBuffer stream, int index) {
		stringValue = stream.readString(151214933);
		stream.readInt(1097722201);
	}

	@Override
	void applyValueIndexed(ConfigTarget config, int index) {
		config.stringValue = stringValue;
	}

	StringEntry(ConfigUpdate effectGroup) {
		this.effectGroup = effectGroup;
	}

	@Override
	void readValueAlt(PacketBuffer stream) {
		stringValue = stream.readString(-1289462211);
		stream.readInt(1097722201);
	}

	@Override
	void applyValue(ConfigTarget config) {
		config.stringValue = stringValue;
	}
}
