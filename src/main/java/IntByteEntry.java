/**
 * Reads a smart-encoded int and one signed byte from a PacketBuffer and passes them to the
 * target's setIntByte. The int is kept scaled by one constant and multiplied by another on apply.
 * A static helper also picks a transform effect from a flag.
 */
public class IntByteEntry extends ConfigEffect {

	byte byteValue;
	ConfigUpdate effectGroup;
	int intValue = -1420413271;
	static int sharedIntValue;
	static int otherSharedIntValue;

	@Override
	void readValue(PacketBuffer stream) {
		intValue = stream.readSmart((byte) -60) * 1420413271;
		byteValue = stream.readByte(-669709127);
	}

	@Override
	void readValueIndexed(PacketBuffer stream, int index) {
		intValue = stream.readSmart((byte) -56) * 1420413271;
		byteValue = stream.readByte(186254607);
	}

	IntByteEntry(ConfigUpdate effectGroup) {
		this.effectGroup = effectGroup;
	}

	@Override
	void readValueAlt(PacketBuffer stream) {
		intValue = stream.readSmart((byte) -26) * 1420413271;
		byteValue = stream.readByte(-745530006);
	}

	@Override
	void applyValueIndexed(ConfigTarget config, int index) {
		config.setIntByte(intValue * -110415257, byteValue, 1451820080);
	}

	@Override
	void applyValue(ConfigTarget config) {
		config.setIntByte(intValue * -110415257, byteValue, -562718725);
	}

	/**
	 * Maps OSCILLATING to an OscillatingTransformEffect and ALTERNATE to a ZAxisTransformStep,
	 * both built from the stream. Any other flag, null included, returns null without reading, so
	 * callers must check the result.
	 */
	public static TransformEffect createRecord(int index, ToggleFlag flag, PacketBuffer stream, int intParam) {
		if (flag == ToggleFlag.OSCILLATING)
			return new OscillatingTransformEffect(index, stream);
		if (ToggleFlag.ALTERNATE == flag)
			return new ZAxisTransformStep(index, stream);
		return null;
	}
}
