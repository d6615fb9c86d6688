/**
 * The camera's third angle, set with pitch (CameraPitch.pitch) and yaw (RegionFlagHelper.counter)
 * whenever the camera is placed; the placements shown reset it to 0.
 *
 * height reads through 13993145 and writes through -590265975.
 */
public class CameraHeight {
	static int height;

	/**
	 * Decodes the world block of the world list into ConfigLoader.entries (ConfigLoader.loadFromBytes
	 * and ScriptHelpers.decodeConfigBlock read it when its flag byte is 1; the status block that
	 * follows fills in the player counts). Layout chosen (the tree shows only the fields it fills):
	 * an unsigned short world count, then per world its id (smart), flags (int), type (unsigned
	 * byte), location index (smart), location text, activity text, host name and display name
	 * (strings). The id range found sets CacheKey.counter and ConfigLoader.maxIndex.
	 */
	static void loadHeights(PacketBuffer buffer, int unused) {
		int count = buffer.readUnsignedShort(-1130636365);
		RsaHandshake.counter = count * 804500349;
		ItemEntry[] read = new ItemEntry[count];
		// min starts at MAX_VALUE and max at -1, so the first id sets both.
		int min = Integer.MAX_VALUE;
		int max = -1;
		for (int i = 0; i < count; i++) {
			ItemEntry entry = new ItemEntry();
			int id = buffer.readIndex(-1130636365);
			entry.rank = id * -681139017;
			entry.flags = buffer.readInt(-1130636365);
			entry.type = buffer.readUnsignedByte(-1130636365) * -895089523;
			entry.index = buffer.readIndex(-1130636365);
			entry.text = buffer.readString(-1130636365);
			entry.sortName = buffer.readString(-1130636365);
			entry.nameKey = buffer.readString(-1130636365);
			entry.name = buffer.readString(-1130636365);
			entry.label = entry.name;
			entry.sortValue = 1354826607;
			entry.stateCode = -2077816405;
			read[i] = entry;
			min = Math.min(min, id);
			max = Math.max(max, id);
		}
		// With no worlds min would stay MAX_VALUE; 0 gives an empty array (max -1 - 0 + 1 = 0).
		if (count == 0) {
			min = 0;
		}
		CacheKey.counter = min * 206972195;
		ConfigLoader.maxIndex = max * -1816976457;
		ConfigLoader.entries = new ItemEntry[Math.max(0, max - min + 1)];
		for (ItemEntry entry : read) {
			// The slot is the entry's rank read back, less min; entries with equal rank share a
			// slot, and the last one read is kept.
			ConfigLoader.entries[entry.rank * 1231124743 - min] = entry;
		}
		// Set last, once entries holds every world read.
		ConfigLoader.loaded = true;
	}

	/** loadHeights, under the name ScriptHelpers.decodeConfigBlock calls it. */
	static void readHeights(PacketBuffer buffer, int unused) {
		loadHeights(buffer, unused);
	}
}
