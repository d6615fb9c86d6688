/**
 * A node holding one int, kept encoded: reads multiply by -1022666323.
 */
public class IntNode extends ModelBuffer {
	public int value;

	public IntNode(int value) {
		// Stored with the write multiplier that pairs with the -1022666323 read; assign value only
		// this way.
		this.value = value * 2126606885;
	}

	/**
	 * True for the wall-decoration shapes (ids 4 to 8), whose models are all built as shape 4.
	 */
	static boolean isAlternateShape(int shape, byte dummy) {
		return shape >= ScriptEnumC.FOUR.value * -1642219389 && shape <= ScriptEnumC.EIGHT.value * -1642219389;
	}
}
