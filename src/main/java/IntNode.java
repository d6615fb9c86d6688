/**
 * A node holding one int, kept encoded: reads multiply by -1022666323.
 */
public class IntNode extends ModelBuffer {
	public int value;

	public IntNode(int value) {
		this.value = value * 2126606885;
	}

	/**
	 * True for the shape that is built and cached as the offset diagonal shape (11, drawn as 10;
	 * see LocEntity).
	 */
	static boolean isAlternateShape(int shape, byte dummy) {
		return shape == ScriptEnumC.ELEVEN.value * -1642219389;
	}
}
