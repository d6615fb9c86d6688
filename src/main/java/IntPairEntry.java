/**
 * Reads two four-byte ints, first then second, from a PacketBuffer and forwards them to the
 * target's setIntPair. Each is kept scaled by its own constant and multiplied by another on apply.
 * All three read variants share this layout; the apply variants differ only in their final
 * constant argument and ignore the index.
 */
public class IntPairEntry extends ConfigEffect {

	int secondValue;
	int firstValue;
	ConfigUpdate effectGroup;

	@Override
	void readValue(PacketBuffer stream) {
		firstValue = stream.readInt(1097722201) * 709485443;
		secondValue = stream.readInt(1097722201) * -219145029;
	}

	@Override
	void readValueIndexed(PacketBuffer stream, int index) {
		firstValue = stream.readInt(1097722201) * 709485443;
		secondValue = stream.readInt(1097722201) * -219145029;
	}

	IntPairEntry(ConfigUpdate effectGroup) {
		this.effectGroup = effectGroup;
	}

	@Override
	void applyValueIndexed(ConfigTarget config, int index) {
		config.setIntPair(firstValue * -915487957, secondValue * 2089011315, 1854302405);
	}

	@Override
	void readValueAlt(PacketBuffer stream) {
		firstValue = stream.readInt(1097722201) * 709485443;
		secondValue = stream.readInt(1097722201) * -219145029;
	}

	@Override
	void applyValue(ConfigTarget config) {
		config.setIntPair(firstValue * -915487957, secondValue * 2089011315, 501263467);
	}
}
