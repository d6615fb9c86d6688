/**
 * Reads a four-byte int and then an eight-byte long from a PacketBuffer, keeps each multiplied by
 * a constant, and rescales both for the target's setIntLong on apply. The three read variants are
 * identical, and both apply variants ignore the index. The long products wrap modulo 2^64 rather
 * than failing.
 */
public class IntLongEntry extends ConfigEffect {

	long longValue;
	int intValue;
	ConfigUpdate effectGroup;

	@Override
	void readValueAlt(PacketBuffer stream) {
		intValue = stream.readInt(1097722201) * -808345615;
		longValue = stream.readLong(-632719445) * -518617825314816989L;
	}

	@Override
	void readValueIndexed(PacketBuffer stream, int index) {
		intValue = stream.readInt(1097722201) * -808345615;
		longValue = stream.readLong(-632719445) * -518617825314816989L;
	}

	@Override
	void applyValue(ConfigTarget config) {
		config.setIntLong(intValue * -1372884719, longValue * 3991735060840043403L);
	}

	@Override
	void readValue(PacketBuffer stream) {
		intValue = stream.readInt(1097722201) * -808345615;
		longValue = stream.readLong(-632719445) * -518617825314816989L;
	}

	IntLongEntry(ConfigUpdate effectGroup) {
		this.effectGroup = effectGroup;
	}

	@Override
	void applyValueIndexed(ConfigTarget config, int index) {
		config.setIntLong(intValue * -1372884719, longValue * 3991735060840043403L);
	}
}
