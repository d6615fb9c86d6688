/**
 * The cache TypeSlot declares for its slots. No file of the tree reads or writes it, so it has no
 * members.
 */
public class SlotCache {
}
