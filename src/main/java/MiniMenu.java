/**
 * The right-click menu as the world map adds its element options to it; entries go through
 * ExperienceTable.queueNetworkRequest, which builds the MenuEntry.
 */
public class MiniMenu {
	static void addEntry(String option, String target, int cursor, int opcode, int param, long key, int category,
			int flags, boolean members, boolean floor, long id, boolean admin, byte unused) {
		// Every argument, the unused byte included, passes through unchanged, so the entry matches
		// a direct call.
		ExperienceTable.queueNetworkRequest(option, target, cursor, opcode, param, key, category, flags, members, floor,
				id, admin, unused);
	}
}
