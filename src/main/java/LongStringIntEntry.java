/**
 * Reads an optional long, a nullable string and a smart-encoded int from a PacketBuffer, in that
 * order, and passes all three to the target's setLongStringInt. A first byte of 255 skips the long
 * and leaves its previous value; the string and int are read either way.
 */
public class LongStringIntEntry extends ConfigEffect {

	String stringValue;
	int intValue;
	long longValue;
	ConfigUpdate effectGroup;

	@Override
	void applyValueIndexed(ConfigTarget config, int index) {
		config.setLongStringInt(longValue * 5832467919915251603L, stringValue, intValue * 1690644057, 1060561589);
	}

	@Override
	void readValueIndexed(PacketBuffer stream, int index) {
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			longValue = stream.readLong(-632719445) * -4046520680133312869L;
		}
		stringValue = stream.readNullableString((byte) 46);
		intValue = stream.readSmart((byte) -72) * -1173407255;
	}

	@Override
	void readValueAlt(PacketBuffer stream) {
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			longValue = stream.readLong(-632719445) * -4046520680133312869L;
		}
		stringValue = stream.readNullableString((byte) 97);
		intValue = stream.readSmart((byte) -91) * -1173407255;
	}

	@Override
	void readValue(PacketBuffer stream) {
		if (stream.readUnsignedByte(-1130636365) != 255) {
			stream.position -= -384389743;
			longValue = stream.readLong(-632719445) * -4046520680133312869L;
		}
		stringValue = stream.readNullableString((byte) 2);
		intValue = stream.readSmart((byte) -113) * -1173407255;
	}

	@Override
	void applyValue(ConfigTarget config) {
		config.setLongStringInt(longValue * 5832467919915251603L, stringValue, intValue * 1690644057, 1060561589);
	}

	LongStringIntEntry(ConfigUpdate effectGroup) {
		this.effectGroup = effectGroup;
		// These defaults are used when a read skips the long or an apply comes before any read.
		// The int starts at 0, which stays 0 after rescaling.
		longValue = 4046520680133312869L;
		stringValue = null;
		intValue = 0;
	}
}
