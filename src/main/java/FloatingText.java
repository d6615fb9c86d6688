/**
 * A label shown over a tile of the scene until a given client cycle; queued by
 * ScriptOpcodes4.addEntry and kept in client.spotEffects,
 * whose walk projects each label's tile and draws the text centred there. The ints are kept
 * encoded like the other node fields: each read multiplies by the field's constant.
 */
public class FloatingText extends ModelBuffer {
	/** The client cycle at which the label is dropped. */
	int flags;
	/** The plane (level) of the tile. */
	int widthHint;
	/** The tile's x and z. */
	int heightHint;
	int index;
	/** Height above the ground at which the label is projected. */
	int yOffset;
	/** The label's RGB colour. */
	int xOffset;
	String label;

	/** Takes the label out of the list, as ModelBuffer.unlink does. */
	void unlink(int dummy) {
		// Calls the byte overload, not itself; the int argument only selects this one.
		unlink((byte) 0);
	}
}
