/**
 * Reads two ints and two unsigned bytes from a PacketBuffer and keeps each multiplied by its own
 * constant. On apply, each is multiplied by a second constant before all four go to the target's
 * setFourInts. The three read variants are identical, as are the two apply variants, which ignore
 * the index.
 */
public class FourIntEntry extends ConfigEffect {

	int secondValue;
	int thirdValue;
	int fourthValue;
	int firstValue;
	ConfigUpdate effectGroup;

	FourIntEntry(ConfigUpdate effectGroup) {
		this.effectGroup = effectGroup;
	}

	@Override
	void readValue(PacketBuffer stream) {
		firstValue = stream.readInt(1097722201) * -89526909;
		secondValue = stream.readInt(1097722201) * 1480180811;
		// These two fields start from one unsigned byte each, so their raw values lie in 0 to 255
		// before scaling, unlike the full four-byte first and second values.
		thirdValue = stream.readUnsignedByte(-1130636365) * -1759319237;
		fourthValue = stream.readUnsignedByte(-1130636365) * 29787057;
	}

	@Override
	void applyValueIndexed(ConfigTarget config, int index) {
		// The trailing byte 6 is the same on every call from this class.
		config.setFourInts(firstValue * 1612613931, secondValue * -1611209373, thirdValue * 268350963, fourthValue * 1247012177, (byte) 6);
	}

	@Override
	void readValueAlt(PacketBuffer stream) {
		firstValue = stream.readInt(1097722201) * -89526909;
		secondValue = stream.readInt(1097722201) * 1480180811;
		thirdValue = stream.readUnsignedByte(-1130636365) * -1759319237;
		fourthValue = stream.readUnsignedByte(-1130636365) * 29787057;
	}

	@Override
	void readValueIndexed(PacketBuffer stream, int index) {
		firstValue = stream.readInt(1097722201) * -89526909;
		secondValue = stream.readInt(1097722201) * 1480180811;
		thirdValue = stream.readUnsignedByte(-1130636365) * -1759319237;
		fourthValue = stream.readUnsignedByte(-1130636365) * 29787057;
	}

	@Override
	void applyValue(ConfigTarget config) {
		config.setFourInts(firstValue * 1612613931, secondValue * -1611209373, thirdValue * 268350963, fourthValue * 1247012177, (byte) 6);
	}
}
