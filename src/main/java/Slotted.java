/**
 * A constant that names a slot (ScaleSext); the three getters all return that slot.
 */
public interface Slotted {
	/**
	 * All three getters give the same slot, and the argument of slotIndex does not change it.
	 */
	int getSlot();

	int slotIndex(int i);

	int slotValue();
}
