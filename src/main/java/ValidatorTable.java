/**
 * A mouse cursor type (SpriteDef.setCursor): the sprite it shows and its hotspot. Decoded from
 * file id of the cursor-types group (CursorTypeLoader). Layout chosen: an opcode stream ended by
 * 0; opcode 1 is the sprite id (unsigned short), opcode 2 the hotspot x and y (unsigned bytes).
 * hotspotX reads through 1535609735 and hotspotY through 164466759.
 */
public class ValidatorTable {
	int spriteId = -1;
	int hotspotX;
	int hotspotY;

	void decode(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				return;
			if (opcode == 1) {
				// spriteId stays -1 when opcode 1 never comes, and getSurface then returns null.
				spriteId = buffer.readUnsignedShort(0);
			} else if (opcode == 2) {
				// x is read before y; both are kept encoded.
				hotspotX = buffer.readUnsignedByte(-1130636365) * -149665225;
				hotspotY = buffer.readUnsignedByte(-1130636365) * -1085466249;
			}
		}
	}

	/** The cursor's image, from the sprite archive; null when it has no sprite or it is not loaded. */
	DrawSurface getSurface(short unused) {
		// Any negative id means no sprite; a missing archive also gives null.
		if (spriteId < 0 || SpriteArchives.spriteArchive == null)
			return null;
		return ArrayUtils.getSurface(SpriteArchives.spriteArchive, spriteId, 0);
	}
}
