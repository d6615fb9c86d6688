/**
 * Holds parallel arrays of int keys and values plus a count, loaded from an archive group in which
 * each file holds one record: an int key, an unsigned short value and a flag byte. The three
 * loaders do the same thing. Each looks up the group by name and returns an empty table if the
 * name is unknown. It then sizes the table for one record per file and reads the files in order.
 * Unless bool is true, each record flagged 1 is dropped by lowering the count, so the arrays can
 * keep unused trailing slots.
 */
public class IntPairTable {
	public int[] keys;
	public int count;
	public int[] values;

	public static IntPairTable loadEntries(ArchiveStore archive, String string, boolean bool) {
		int groupId = archive.lookupGroupIdByName(string, 454704932);
		if (-1 == groupId)
			return new IntPairTable(0);
		int[] is = archive.getFileIdsFor(groupId, -1994012707);
		IntPairTable table = new IntPairTable(is.length);
		int filled = 0;
		int fileIndex = 0;
		// Each file either fills a slot or lowers the count, so the loop ends exactly when every
		// file has been read, and fileIndex never passes the end of the id array.
		while (filled < table.count * -793876477) {
			PacketBuffer buffer = new PacketBuffer(archive.readFile(groupId, is[fileIndex++], 2008830730));
			int key = buffer.readInt(1097722201);
			int value = buffer.readUnsignedShort((byte) -20);
			int flag = buffer.readUnsignedByte(-1130636365);
			if (!bool && flag == 1) {
				// Dropping a record shrinks the count but not the arrays, so readers must stop at
				// the count and not at keys.length.
				table.count -= 15041195;
			} else {
				table.keys[filled] = key;
				table.values[filled] = value;
				filled++;
			}
		}
		return table;
	}

	/**
	 * Both arrays are sized from the count just stored, so the table starts with room for every
	 * record.
	 */
	public IntPairTable(int i) {
		this.count = 15041195 * i;
		this.keys = new int[this.count * -793876477];
		this.values = new int[this.count * -793876477];
	}

	public static IntPairTable loadEntriesCopy(ArchiveStore archive, String string, boolean bool) {
		int groupId = archive.lookupGroupIdByName(string, 136777571);
		if (-1 == groupId)
			return new IntPairTable(0);
		int[] is = archive.getFileIdsFor(groupId, -1994012707);
		IntPairTable table = new IntPairTable(is.length);
		int filled = 0;
		int fileIndex = 0;
		while (filled < table.count * -793876477) {
			PacketBuffer buffer = new PacketBuffer(archive.readFile(groupId, is[fileIndex++], 1975537584));
			int key = buffer.readInt(1097722201);
			int value = buffer.readUnsignedShort((byte) -13);
			int flag = buffer.readUnsignedByte(-1130636365);
			if (!bool && flag == 1) {
				table.count -= 15041195;
			} else {
				table.keys[filled] = key;
				table.values[filled] = value;
				filled++;
			}
		}
		return table;
	}

	public static IntPairTable loadEntriesAlt(ArchiveStore archive, String string, boolean bool) {
		int groupId = archive.lookupGroupIdByName(string, 1241143263);
		if (-1 == groupId)
			return new IntPairTable(0);
		int[] is = archive.getFileIdsFor(groupId, -1994012707);
		IntPairTable table = new IntPairTable(is.length);
		int filled = 0;
		int fileIndex = 0;
		while (filled < table.count * -793876477) {
			PacketBuffer buffer = new PacketBuffer(archive.readFile(groupId, is[fileIndex++], 2137229711));
			int key = buffer.readInt(1097722201);
			int value = buffer.readUnsignedShort((byte) -91);
			int flag = buffer.readUnsignedByte(-1130636365);
			if (!bool && flag == 1) {
				table.count -= 15041195;
			} else {
				table.keys[filled] = key;
				table.values[filled] = value;
				filled++;
			}
		}
		return table;
	}

	/**
	 * Pushes 0 onto the int stack without reading anything.
	 */
	static final void pushZero(ScriptContext context, int i) {
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = 0;
	}

	/**
	 * Disposes of the shared render settings and clears them and the hud; when they are already
	 * cleared, the call does nothing.
	 */
	static void clearCachedPanel(int i) {
		if (null != ClientRenderUtil.renderSettings) {
			ClientRenderUtil.renderSettings.disposeAll((byte) 51);
			ClientRenderUtil.renderSettings = null;
			ClientRenderUtil.hud = null;
		}
	}
}
