/**
 * Reads a four-byte int followed by a string from a PacketBuffer and hands both to the target's
 * setIntString, with the int stored scaled and rescaled on apply. Every read variant takes the int
 * before the string, and both apply variants ignore the index.
 */
public class IntStringEntry extends ConfigEffect {

	String stringValue;
	int intValue;
	ConfigUpdate effectGroup;

	@Override
	void readValueIndexed(PacketBuffer stream, int index) {
		intValue = stream.readInt(1097722201) * 1246185425;
		stringValue = stream.readString(1207516708);
	}

	IntStringEntry(ConfigUpdate effectGroup) {
		this.effectGroup = effectGroup;
	}

	@Override
	void applyValueIndexed(ConfigTarget config, int index) {
		config.setIntString(intValue * -920096463, stringValue, 1408696904);
	}

	@Override
	void readValue(PacketBuffer stream) {
		intValue = stream.readInt(1097722201) * 1246185425;
		stringValue = stream.readString(-853783285);
	}

	@Override
	void readValueAlt(PacketBuffer stream) {
		intValue = stream.readInt(1097722201) * 1246185425;
		stringValue = stream.readString(-297679302);
	}

	@Override
	void applyValue(ConfigTarget config) {
		config.setIntString(intValue * -920096463, stringValue, 943123922);
	}
}
