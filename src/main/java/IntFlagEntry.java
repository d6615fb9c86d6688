/**
 * Reads a smart-encoded int followed by a flag byte and passes both to the target's setIntFlag,
 * with the int stored scaled and rescaled on apply. Every read variant reads the int first, and
 * swapping the two reads would misparse the stream.
 */
public class IntFlagEntry extends ConfigEffect {

	boolean boolValue;
	ConfigUpdate effectGroup;
	int intValue = 314012311;
	static long sharedLongValue;

	@Override
	void applyValueIndexed(ConfigTarget config, int index) {
		config.setIntFlag(-578759975 * intValue, boolValue, 1909212266);
	}

	@Override
	void readValue(PacketBuffer stream) {
		intValue = stream.readSmart((byte) -16) * -314012311;
		// True only for a byte of exactly 1; any other value from 0 to 255 gives false.
		boolValue = stream.readUnsignedByte(-1130636365) == 1;
	}

	IntFlagEntry(ConfigUpdate effectGroup) {
		this.effectGroup = effectGroup;
	}

	@Override
	void readValueIndexed(PacketBuffer stream, int index) {
		intValue = stream.readSmart((byte) -109) * -314012311;
		boolValue = stream.readUnsignedByte(-1130636365) == 1;
	}

	@Override
	void readValueAlt(PacketBuffer stream) {
		intValue = stream.readSmart((byte) -103) * -314012311;
		boolValue = stream.readUnsignedByte(-1130636365) == 1;
	}

	@Override
	void applyValue(ConfigTarget config) {
		config.setIntFlag(-578759975 * intValue, boolValue, 1956010480);
	}

	/**
	 * Shrinks the script's int stack size by a constant and reads a component id from the slot the
	 * new size maps to. It then looks the component up and grows the size by the same constant.
	 * Its scaled modelRotationY is written one index before the slot that size maps to, so the
	 * stack size ends where it began.
	 */
	static final void pushComponentId(ScriptContext script, byte b) {
		ComponentRef componentRef = ComponentRef.getComponentById(script.intStack[(script.intStackSize -= 1577301031) * 2028895127]);
		script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = componentRef.modelRotationY * 1138935975;
	}
}
