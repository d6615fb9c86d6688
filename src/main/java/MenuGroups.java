/**
 * Keeps the context menu's groups in order.
 */
public class MenuGroups {
	/**
	 * Puts the group back at its place in the menu's ordered group list after its head entry
	 * changed; Guard.insertEntry does the move. The byte argument is not used.
	 */
	static void removeGroup(EntryGroup group, byte unused) {
		// The group is put back in order, not dropped; the byte argument goes nowhere.
		Guard.insertEntry(group);
	}
}
