/**
 * An entry of the first section of a scene data file (AnimateEntityAction.loadScene): a map
 * region the scene uses, kept in ClientConfig.entries.
 * Layout chosen: the region id as an unsigned short, x in the high byte and y in the low byte.
 */
public class SceneEntry {
	int regionX;
	int regionY;

	SceneEntry(PacketBuffer buffer) {
		int region = buffer.readUnsignedShort(0);
		// Example: region 0x3231 gives regionX 0x32 (50) and regionY 0x31 (49).
		regionX = region >> 8;
		regionY = region & 0xff;
	}
}
