/**
 * The kind of a menu entry by its opcode (Permission.classify): 0 none, 1 scene, 2 operation,
 * 3 special, 4 npc, 5 other, 6 while disabled, 7 player, 8 opcode 16.
 */
public class EntryKinds {
	static int kindOf(MenuEntry entry, byte unused) {
		// Forwards to Permission.classify with the byte unchanged.
		return Permission.classify(entry, unused);
	}
}
