/**
 * Carries one flag and four signed bytes from a PacketBuffer onto a ConfigTarget. All three read
 * variants parse the same layout: one unsigned byte for the flag, then four bytes in field order 1
 * to 4. Both apply variants copy the five values unchanged onto the target's like-named fields, so
 * the index argument never changes the result. Applying before any read copies the defaults, false
 * and zero.
 */
public class FlagBytesEntry extends ConfigEffect {

	byte byteValue2;
	byte byteValue1;
	byte byteValue3;
	byte byteValue4;
	ConfigUpdate effectGroup;
	boolean boolValue;

	@Override
	void readValueAlt(PacketBuffer stream) {
		// Only a byte equal to exactly 1 gives true; 0 and 2 through 255 all give false.
		boolValue = stream.readUnsignedByte(-1130636365) == 1;
		byteValue1 = stream.readByte(-2052861124);
		byteValue2 = stream.readByte(82858896);
		byteValue3 = stream.readByte(409203001);
		byteValue4 = stream.readByte(-1836482063);
	}

	@Override
	void readValueIndexed(PacketBuffer stream, int index) {
		boolValue = stream.readUnsignedByte(-1130636365) == 1;
		byteValue1 = stream.readByte(-494308729);
		byteValue2 = stream.readByte(-1354451520);
		byteValue3 = stream.readByte(-2110208035);
		byteValue4 = stream.readByte(-428734154);
	}

	FlagBytesEntry(ConfigUpdate effectGroup) {
		this.effectGroup = effectGroup;
	}

	@Override
	void readValue(PacketBuffer stream) {
		boolValue = stream.readUnsignedByte(-1130636365) == 1;
		byteValue1 = stream.readByte(-288683504);
		byteValue2 = stream.readByte(594566309);
		byteValue3 = stream.readByte(164262945);
		byteValue4 = stream.readByte(781584001);
	}

	@Override
	void applyValue(ConfigTarget config) {
		config.boolValue = boolValue;
		config.byteValue1 = byteValue1;
		config.byteValue2 = byteValue2;
		config.byteValue3 = byteValue3;
		config.byteValue4 = byteValue4;
	}

	@Override
	void applyValueIndexed(ConfigTarget config, int index) {
		config.boolValue = boolValue;
		config.byteValue1 = byteValue1;
		config.byteValue2 = byteValue2;
		config.byteValue3 = byteValue3;
		config.byteValue4 = byteValue4;
	}
}
