/**
 * A model action that, on either execute path, fetches the object at soundSlot in
 * DefinitionLoader.stringUtils. It sets that object's slot model from the inherited id, height and
 * delay plus this class's radius and volume, always with a false flag.
 */
public class SlotSoundAction extends ModelAction {
	int soundSlot;
	int soundVolume;
	int soundRadius;

	@Override
	public void executeAlt() {
		// Height is shifted left 16 bits before it is passed to setSlotModel.
		DefinitionLoader.stringUtils[-1024903549 * soundSlot].getObject(-1384405614).setSlotModel(objectId * 677283681, offsetHeight * 496878269 << 16, startDelay * 423405805, soundRadius * 611224027, false, soundVolume * 1853286745);
	}

	@Override
	public void execute(int subpacketCount) {
		DefinitionLoader.stringUtils[-1024903549 * soundSlot].getObject(-1750220568).setSlotModel(objectId * 677283681, offsetHeight * 496878269 << 16, startDelay * 423405805, soundRadius * 611224027, false, soundVolume * 1853286745);
	}

	SlotSoundAction(PacketBuffer buffer) {
		super(buffer);
		// Read after the ModelAction fields, in this order: slot byte, volume short, radius byte.
		soundSlot = buffer.readUnsignedByte((byte) -85) * -2041231317;
		soundVolume = buffer.readUnsignedShort(-1130636365) * 906022633;
		soundRadius = buffer.readUnsignedByte((byte) -120) * -1376761261;
	}
}
