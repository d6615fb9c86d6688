/**
 * One keyed set of slots as ScriptTarget.setTileSlotValues writes it: parallel values and flags,
 * value -1 marking an empty slot. Sets live in containers, keyed by id with the sign bit set for
 * the secondary set (the same layout as ItemContainer's slotKeys/slotValues).
 */
public class SlotContainer extends ModelBuffer {
	static NodeHashTable containers = new NodeHashTable(32);
	int[] values = { -1 };
	int[] flags = { 0 };
}
