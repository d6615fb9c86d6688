/**
 * The looping sounds a scene can start by slot (LoopSlotAction): slot i plays loops[i].
 * Nothing in the tree fills the table yet; register puts a sound in a slot.
 */
public class LoopRegistry {
	/** One slot per unsigned byte LoopSlotAction can read. */
	static LoopEntry[] loops = new LoopEntry[256];

	static void register(int slot, int linkId, int volume) {
		// slot must be 0 to 255; registering a slot again replaces its entry.
		loops[slot] = new LoopEntry(linkId, volume);
	}
}
