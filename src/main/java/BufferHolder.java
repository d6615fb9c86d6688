/**
 * The buffer ItemManager.loadItems collects item data in; made on first use and dropped after a
 * decode.
 */
public class BufferHolder {
	static PacketBuffer buffer;

	/**
	 * True for a pointer button whose clicks are sent (ClientUpdateQueue). Buttons chosen: 0, 1
	 * and 2, the three mouse buttons; -1 (a plain move) and any other value are not.
	 */
	static boolean isValidMode(int button, int dummy) {
		// Inclusive range: 0 and 2 pass, -1 and 3 do not.
		return button >= 0 && button <= 2;
	}
}
