/**
 * A node holding one string.
 */
public class StringNode extends ModelBuffer {
	/**
	 * Public and mutable. The constructor does not check for null, so null may be stored.
	 */
	public String value;

	public StringNode(String value) {
		this.value = value;
	}
}
