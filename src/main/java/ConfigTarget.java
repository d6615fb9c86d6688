import java.util.HashMap;
import java.util.Map;

/**
 * A shared settings record that ConfigUpdate effects change. It holds a name, one flag and four
 * byte options, a list of entries (each an id, a name, a byte rank, a flag and an int of packed
 * bits) and keyed int, long and string values. An update applies only when its hash and revision
 * match; the revision then advances by one.
 */
public class ConfigTarget {
	// read times -7164390582022829987L, written times 6753733942679702517L
	long hash;
	// read times 1742502017, written times 1119602561
	int revision;
	String stringValue;
	boolean boolValue;
	byte byteValue1;
	byte byteValue2;
	byte byteValue3;
	byte byteValue4;
	int entryCount;
	long[] entryIds = new long[0];
	String[] entryNames = new String[0];
	byte[] entryRanks = new byte[0];
	boolean[] entryFlags = new boolean[0];
	int[] entryValues = new int[0];
	Map<Integer, Object> values = new HashMap<Integer, Object>();
	static long timestamp;
	// read times -5505913159565023337L, written times -8263546339267278809L
	static long nextRequestTime;

	/**
	 * Writes the RSA block with four fresh session keys into the login packet and returns the keys
	 * (see LoginStateHandler.buildHandshakePacket).
	 */
	static int[] readKeys(PooledBuffer packet, int unused) {
		return LoginStateHandler.buildHandshakePacket(packet);
	}

	/**
	 * Both values are stored in the written forms the field comments give.
	 */
	public ConfigTarget(long hash, int revision) {
		this.hash = hash * 6753733942679702517L;
		this.revision = revision * 1119602561;
	}

	void growEntries() {
		// Capacity goes 0, 4, 12, 28 (double plus four), so an empty record grows on its first
		// entry.
		int size = entryIds.length * 2 + 4;
		long[] ids = new long[size];
		String[] names = new String[size];
		byte[] ranks = new byte[size];
		boolean[] flags = new boolean[size];
		int[] extra = new int[size];
		// Only the first entryCount slots are copied; the rest start as zero, null or false.
		System.arraycopy(entryIds, 0, ids, 0, entryCount);
		System.arraycopy(entryNames, 0, names, 0, entryCount);
		System.arraycopy(entryRanks, 0, ranks, 0, entryCount);
		System.arraycopy(entryFlags, 0, flags, 0, entryCount);
		System.arraycopy(entryValues, 0, extra, 0, entryCount);
		entryIds = ids;
		entryNames = names;
		entryRanks = ranks;
		entryFlags = flags;
		entryValues = extra;
	}

	/**
	 * Appends an entry with rank 0 and no bits set.
	 */
	void setLongString(long id, String name, short dummy) {
		setLongStringInt(id, name, 0, 1060561589);
	}

	/**
	 * Appends an entry whose packed int starts as value.
	 */
	void setLongStringInt(long id, String name, int value, int dummy) {
		// All five arrays always share one length, so checking entryIds covers them all.
		if (entryCount == entryIds.length)
			growEntries();
		entryIds[entryCount] = id;
		entryNames[entryCount] = name;
		entryRanks[entryCount] = 0;
		entryFlags[entryCount] = false;
		entryValues[entryCount] = value;
		entryCount++;
	}

	/**
	 * Removes the entry at index; later entries move down one place.
	 */
	void setInt(int index, int dummy) {
		// An index outside 0 to entryCount - 1 throws before anything moves.
		if (index < 0 || index >= entryCount)
			throw new RuntimeException("");
		// The count drops first, so entryCount - index is the number of entries after the removed
		// one.
		entryCount--;
		System.arraycopy(entryIds, index + 1, entryIds, index, entryCount - index);
		System.arraycopy(entryNames, index + 1, entryNames, index, entryCount - index);
		System.arraycopy(entryRanks, index + 1, entryRanks, index, entryCount - index);
		System.arraycopy(entryFlags, index + 1, entryFlags, index, entryCount - index);
		System.arraycopy(entryValues, index + 1, entryValues, index, entryCount - index);
	}

	void setIntByte(int index, byte rank, int dummy) {
		if (index < 0 || index >= entryCount)
			throw new RuntimeException("");
		entryRanks[index] = rank;
	}

	void setIntFlag(int index, boolean flag, int dummy) {
		if (index < 0 || index >= entryCount)
			throw new RuntimeException("");
		entryFlags[index] = flag;
	}

	/**
	 * Writes value into bits startBit..endBit (inclusive) of the packed int of the entry at index.
	 */
	void setFourInts(int index, int value, int startBit, int endBit, byte dummy) {
		if (index < 0 || index >= entryCount)
			throw new RuntimeException("");
		int width = endBit - startBit + 1;
		// 1 << 32 is 1 in Java, so a full 32-bit width needs the -1 mask. For bits 4 to 7, width
		// is 4 and mask is 15, so a value of 31 stores 15.
		int mask = width >= 32 ? -1 : (1 << width) - 1;
		entryValues[index] = entryValues[index] & ~(mask << startBit) | (value & mask) << startBit;
	}

	/**
	 * Reads bits startBit..endBit (inclusive) of the packed int of the entry at index, as
	 * setFourInts writes them (ScriptHelper.pushLookupValue).
	 */
	int getEntryBits(int index, int startBit, int endBit, int dummy) {
		if (index < 0 || index >= entryCount)
			throw new RuntimeException("");
		int width = endBit - startBit + 1;
		int mask = width >= 32 ? -1 : (1 << width) - 1;
		// The shift is unsigned, so a field reaching bit 31 comes back without sign bits.
		return entryValues[index] >>> startBit & mask;
	}

	/**
	 * All three kinds share one map, so setting a key replaces a value of any other kind under it.
	 */
	void setIntPair(int key, int value, int dummy) {
		values.put(key, Integer.valueOf(value));
	}

	void setIntLong(int key, long value) {
		values.put(key, Long.valueOf(value));
	}

	void setIntString(int key, String value, int dummy) {
		values.put(key, value);
	}

	/** Renames the entry at index (ConfigEffectKind13). */
	void setEntryName(int index, String name) {
		if (index < 0 || index >= entryCount)
			throw new RuntimeException("");
		entryNames[index] = name;
	}

	/** Drops the keyed value stored under key, whatever its kind (ConfigEffectKind14). */
	void removeValue(int key) {
		values.remove(key);
	}

	/**
	 * What the loader's caches stage hands over (setup): the aux archive, the texture provider
	 * and the element factory made over the pitch and media archives. No reader of them is in the
	 * tree yet.
	 */
	/**
	 * The values scripts set by name (TableA.invokeStringAction), last write wins. Nothing in the
	 * tree reads them back yet.
	 */
	static final Map<String, Integer> namedValues = new HashMap<String, Integer>();

	/** Sets the named value scripts keep (namedValues); a null key is ignored. */
	static void setConfig(String key, int value, int dummy) {
		if (key == null)
			return;
		// HashMap is not thread-safe, so writers lock it.
		synchronized (namedValues) {
			namedValues.put(key, value);
		}
	}

	static ArchiveStore auxArchive;
	static ClientScriptHelper textureProvider;
	static NodeFactory elementFactory;

	static void setup(ArchiveStore archive, ClientScriptHelper textures, NodeFactory factory, int unused) {
		auxArchive = archive;
		textureProvider = textures;
		elementFactory = factory;
	}
}
