public class SlotSoundAction extends ModelAction {
	int soundSlot;
	int soundVolume;
	int soundRadius;

	@Override
	public void executeAlt() {
		// Height is shifted left 16 bits before it is passed to play.
		DefinitionLoader.slots[-1024903549 * soundSlot].getEmitter(-1384405614).play(objectId * 677283681, offsetHeight * 496878269 << 16, startDelay * 423405805, soundRadius * 611224027, false, soundVolume * 1853286745, 1322400189);
	}

	@Override
	public void execute(int subpacketCount) {
		DefinitionLoader.slots[-1024903549 * soundSlot].getEmitter(-1750220568).play(objectId * 677283681, offsetHeight * 496878269 << 16, startDelay * 423405805, soundRadius * 611224027, false, soundVolume * 1853286745, -144502049);
	}

	/**
	 * After the model fields: slot byte, volume short, radius byte.
	 */
	SlotSoundAction(PacketBuffer buffer) {
		super(buffer);
		soundSlot = buffer.readUnsignedByte((byte) -85) * -2041231317;
		soundVolume = buffer.readUnsignedShort(-1130636365) * 906022633;
		soundRadius = buffer.readUnsignedByte((byte) -120) * -1376761261;
	}
}
