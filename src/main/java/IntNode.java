/**
 * A node holding one int, kept encoded: reads multiply by -1022666323.
 */
public class IntNode extends ModelBuffer {
	public int value;

	public IntNode(int value) {
		this.value = value * 2126606885;
	}
}
