/**
 * Holds the one value a script sets by popping an int (LocEntity.opSetVarbit). Layout chosen: the
 * value is kept as given, unscaled; nothing else in the tree reads it yet.
 */
public class VarpStore {
	static VarpStore varpStore = new VarpStore();

	int value;

	/**
	 * The dummy is ignored, and the last call wins.
	 */
	void setValue(int value, int dummy) {
		this.value = value;
	}
}
