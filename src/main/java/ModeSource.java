/**
 * Something that has a mode number, such as an on/off toggle.
 */
public interface ModeSource {
	/**
	 * Implementers must supply all three methods; the interface gives no defaults.
	 */
	int getMode(int dummy);

	int getModeValue();

	int getModeCode();
}
