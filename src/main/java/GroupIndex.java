/**
 * Decodes a compressed index that lists groups by id and, inside each group, child ids, along with
 * per-group keys, CRCs, optional 64-byte digests and optional name hashes. The constructor first
 * checks the raw bytes against an expected CRC and, when one is supplied, an expected 64-byte
 * digest. It then calls decodeIndexV2, which decompresses the data and reads its sections in a
 * fixed order into parallel arrays indexed by group id. Ids in the stream are delta-coded, so
 * those arrays are sized by the largest id plus one and may have gaps. The six decodeIndex methods
 * read the same layout and fill the same fields. The three static methods are separate script
 * operations: one sets a component's animation, one appends a string op for the active frame, and
 * one stores a packed HSL colour and clears caches.
 */
public class GroupIndex {

	// Integer fields are stored multiplied by a constant and read back through its inverse.
	int version;

	/**
	 * Number of groups listed in the stream; every per-group section below holds exactly this many
	 * values, in stream order.
	 */
	int idCount;

	/**
	 * Largest group id plus one; every per-group array gets this length so that ids index it
	 * directly. For example, ids 0, 2 and 5 give a length of 6, and slots 1, 3 and 4 stay unused.
	 */
	int idCapacity;

	/**
	 * Group ids in the order the stream lists them, rebuilt as a running sum of deltas; later
	 * sections are read in this order and scattered to these ids.
	 */
	int[] groupIds;

	/**
	 * Set from bit 0 of the flags byte; when false, no name sections are read and the name arrays
	 * and lookups are left unset.
	 */
	boolean hasNames;

	/**
	 * Set from bit 1 of the flags byte; decides whether a 64-byte digest is read for each group.
	 */
	boolean hasDigests;

	/**
	 * One int per group id, read from the section after the group name hashes.
	 */
	int[] groupKeys;

	/**
	 * Name hash per group id; slots for ids the stream never lists hold -1.
	 */
	int[] groupNameHashes;

	/**
	 * CRC per group id, read after the keys and digests.
	 */
	int[] groupCrcs;

	/**
	 * 64-byte digest per listed group id and null for the others; the outer array is allocated
	 * only when hasDigests is set.
	 */
	byte[][] groupDigests;

	/**
	 * Number of children each group lists, indexed by group id; zero for ids that are absent.
	 */
	int[] childCounts;

	/**
	 * Child ids per group in stream order, or null when they are exactly 0 to count-1, in which
	 * case a child's position is its id.
	 */
	int[][] childIds;

	/**
	 * Largest child id plus one per group; this is the length of that group's childKeys row, and 0
	 * for a group with no children.
	 */
	int[] childCapacities;

	/**
	 * Child name hashes per group, indexed by child id, with -1 in the gaps; built only when
	 * hasNames is set.
	 */
	int[][] childKeys;

	/**
	 * Built from groupNameHashes once every listed hash has been written; unset when the index has
	 * no names.
	 */
	IntHashTable groupNameLookup;

	/**
	 * One lookup per listed group, built from that group's childKeys row; entries for absent group
	 * ids stay null.
	 */
	IntHashTable[] childNameLookups;

	/**
	 * Digest computed over the raw data in the constructor; set only when an expected digest is
	 * passed in.
	 */
	byte[] digest;

	/**
	 * CRC of the raw data, held in the encoded form described above and read back through the
	 * matching multiplier before it is compared.
	 */
	int crc;

	/**
	 * Highest accepted format version; streams at this version read counts and deltas with
	 * readBigSmart, and older ones use readUnsignedShort.
	 */
	static final int FORMAT_VERSION = 7;

	/**
	 * Reads the same layout as decodeIndexV2 into this object's fields. A version byte outside 5
	 * to 7 throws a RuntimeException before any field is written.
	 */
	void decodeIndexV1(byte[] data) {
		// The whole index is decompressed up front and then read sequentially, so the sections
		// below must be read in exactly this order.
		PacketBuffer stream = new PacketBuffer(ScriptOps2.decompress(data, -1292697151));
		int version = stream.readUnsignedByte(-1130636365);
		// Only versions 5, 6 and 7 pass. The local variable shadows the field, which receives the
		// revision int read next.
		if (version < 5 || version > FORMAT_VERSION)
			throw new RuntimeException();
		// Version 5 carries no revision int, so the field is set to zero for it.
		if (version >= 6)
			this.version = stream.readInt(1097722201) * 922121649;
		else
			this.version = 0;
		// Bit 0 of the flags byte enables the name sections and bit 1 the digest section; no other
		// bit is tested.
		int flags = stream.readUnsignedByte(-1130636365);
		hasNames = (flags & 1) != 0;
		hasDigests = 0 != (flags & 2);
		// Version 7 reads the count with readBigSmart; versions 5 and 6 read a two-byte unsigned
		// short, which caps them at 65535 groups.
		if (version >= FORMAT_VERSION)
			idCount = stream.readBigSmart((byte) 14) * -451902473;
		else
			idCount = stream.readUnsignedShort((byte) -100) * -451902473;
		// id carries a running total across the loop, so each value read is a gap from the
		// previous id. maxId starts at -1, so an index with no groups gets a capacity of zero.
		int id = 0;
		int maxId = -1;
		groupIds = new int[idCount * 1661021639];
		if (version >= FORMAT_VERSION) {
			for (int i = 0; i < idCount * 1661021639; i++) {
				// Example: deltas 0, 2 and 3 give ids 0, 2 and 5, leaving maxId at 5.
				groupIds[i] = id += stream.readBigSmart((byte) 31);
				if (groupIds[i] > maxId)
					maxId = groupIds[i];
			}
		} else {
			for (int i = 0; i < idCount * 1661021639; i++) {
				groupIds[i] = id += stream.readUnsignedShort((byte) -64);
				if (groupIds[i] > maxId)
					maxId = groupIds[i];
			}
		}
		// With ids 0, 2 and 5, maxId + 1 is 6, so each per-group array below has 6 slots indexed
		// directly by group id.
		idCapacity = (maxId + 1) * -735136081;
		groupKeys = new int[idCapacity * -718512049];
		// Without the digest flag, groupDigests is not allocated here and stays null on a newly
		// built object.
		if (hasDigests)
			groupDigests = new byte[-718512049 * idCapacity][];
		groupCrcs = new int[-718512049 * idCapacity];
		childCounts = new int[idCapacity * -718512049];
		childIds = new int[idCapacity * -718512049][];
		childCapacities = new int[idCapacity * -718512049];
		// Name hashes are prefilled with -1 so that ids never listed read as having no name.
		if (hasNames) {
			groupNameHashes = new int[-718512049 * idCapacity];
			for (int i = 0; i < -718512049 * idCapacity; i++)
				groupNameHashes[i] = -1;
			// Each value goes to the slot of groupIds[i], not to position i.
			for (int i = 0; i < idCount * 1661021639; i++)
				groupNameHashes[groupIds[i]] = stream.readInt(1097722201);
			groupNameLookup = new IntHashTable(groupNameHashes);
		}
		// Keys follow the name hashes, or follow the id list directly when there are no names.
		for (int i = 0; i < 1661021639 * idCount; i++)
			groupKeys[groupIds[i]] = stream.readInt(1097722201);
		if (hasDigests) {
			// Each digest is a fixed 64 bytes with no length prefix.
			for (int i = 0; i < idCount * 1661021639; i++) {
				byte[] groupDigest = new byte[64];
				stream.readBytes(groupDigest, 0, 64, (byte) 69);
				groupDigests[groupIds[i]] = groupDigest;
			}
		}
		// CRCs come after the digests, or after the keys when there are none.
		for (int i = 0; i < 1661021639 * idCount; i++)
			groupCrcs[groupIds[i]] = stream.readInt(1097722201);
		// All child counts come first as one block, then every group's child id list, group by
		// group in groupIds order.
		if (version >= FORMAT_VERSION) {
			for (int i = 0; i < idCount * 1661021639; i++)
				childCounts[groupIds[i]] = stream.readBigSmart((byte) 114);
			for (int i = 0; i < 1661021639 * idCount; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				int childId = 0;
				int maxChildId = -1;
				// Child ids are delta-coded within each group, and the running total restarts at
				// zero for every group.
				childIds[groupId] = new int[childCount];
				for (int j = 0; j < childCount; j++) {
					childIds[groupId][j] = childId += stream.readBigSmart((byte) 14);
					if (childId > maxChildId)
						maxChildId = childId;
				}
				// Example: child ids 0, 1, 2 give a capacity of 3, equal to the count, so the list
				// is dropped as implied. Ids 0 and 4 give a capacity of 5 against a count of 2, so
				// the list is kept.
				childCapacities[groupId] = maxChildId + 1;
				if (maxChildId + 1 == childCount)
					childIds[groupId] = null;
			}
		} else {
			// Older versions store the same two blocks with unsigned shorts.
			for (int i = 0; i < idCount * 1661021639; i++)
				childCounts[groupIds[i]] = stream.readUnsignedShort((byte) -114);
			for (int i = 0; i < 1661021639 * idCount; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				int childId = 0;
				int maxChildId = -1;
				childIds[groupId] = new int[childCount];
				for (int j = 0; j < childCount; j++) {
					childIds[groupId][j] = childId += stream.readUnsignedShort((byte) -73);
					if (childId > maxChildId)
						maxChildId = childId;
				}
				childCapacities[groupId] = maxChildId + 1;
				// A group with no children also lands here, with capacity 0 and count 0, so its
				// childIds entry becomes null.
				if (childCount == maxChildId + 1)
					childIds[groupId] = null;
			}
		}
		// Child name hashes come last. They are read in child order but stored at each child's id,
		// which leaves -1 in unused slots.
		if (hasNames) {
			childKeys = new int[maxId + 1][];
			childNameLookups = new IntHashTable[maxId + 1];
			for (int i = 0; i < idCount * 1661021639; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				childKeys[groupId] = new int[childCapacities[groupId]];
				for (int j = 0; j < childCapacities[groupId]; j++)
					childKeys[groupId][j] = -1;
				for (int j = 0; j < childCount; j++) {
					int index;
					// A null list means the children are dense, so position j is child id j.
					if (null != childIds[groupId])
						index = childIds[groupId][j];
					else
						index = j;
					childKeys[groupId][index] = stream.readInt(1097722201);
				}
				// Each group's lookup is built only after its whole row, -1 gaps included, has
				// been filled.
				childNameLookups[groupId] = new IntHashTable(childKeys[groupId]);
			}
		}
	}

	/**
	 * The decoder the constructor calls once both checksums pass. It reads the same sections, in
	 * the same order, as the other decodeIndex methods.
	 */
	void decodeIndexV2(byte[] data, int dummy) {
		PacketBuffer stream = new PacketBuffer(ScriptOps2.decompress(data, -1727824897));
		int version = stream.readUnsignedByte(-1130636365);
		// A rejected version throws a plain RuntimeException with no message, the same failure the
		// constructor uses for checksum mismatches.
		if (version < 5 || version > FORMAT_VERSION)
			throw new RuntimeException();
		// The revision int is read only for versions 6 and 7; reading it for version 5 would shift
		// every later section by four bytes.
		if (version >= 6)
			this.version = stream.readInt(1097722201) * 922121649;
		else
			this.version = 0;
		int flags = stream.readUnsignedByte(-1130636365);
		hasNames = (flags & 1) != 0;
		hasDigests = 0 != (flags & 2);
		// The width of this count must match the width of the group id deltas that follow, and
		// both are chosen by the same version test.
		if (version >= FORMAT_VERSION)
			idCount = stream.readBigSmart((byte) 115) * -451902473;
		else
			idCount = stream.readUnsignedShort((byte) -25) * -451902473;
		int id = 0;
		int maxId = -1;
		// groupIds has one slot per listed group, not one per id; only the arrays below are sized
		// by id.
		groupIds = new int[idCount * 1661021639];
		if (version >= FORMAT_VERSION) {
			for (int i = 0; i < idCount * 1661021639; i++) {
				groupIds[i] = id += stream.readBigSmart((byte) 52);
				if (groupIds[i] > maxId)
					maxId = groupIds[i];
			}
		} else {
			for (int i = 0; i < idCount * 1661021639; i++) {
				groupIds[i] = id += stream.readUnsignedShort((byte) -63);
				if (groupIds[i] > maxId)
					maxId = groupIds[i];
			}
		}
		// Example: a single group at id 10 gives maxId 10 and arrays of length 11, with ten empty
		// slots.
		idCapacity = (maxId + 1) * -735136081;
		groupKeys = new int[idCapacity * -718512049];
		if (hasDigests)
			groupDigests = new byte[-718512049 * idCapacity][];
		groupCrcs = new int[-718512049 * idCapacity];
		childCounts = new int[idCapacity * -718512049];
		childIds = new int[idCapacity * -718512049][];
		childCapacities = new int[idCapacity * -718512049];
		if (hasNames) {
			groupNameHashes = new int[-718512049 * idCapacity];
			for (int i = 0; i < -718512049 * idCapacity; i++)
				groupNameHashes[i] = -1;
			for (int i = 0; i < idCount * 1661021639; i++)
				groupNameHashes[groupIds[i]] = stream.readInt(1097722201);
			// The lookup is built after every listed hash has been written, so it sees -1 for each
			// absent id.
			groupNameLookup = new IntHashTable(groupNameHashes);
		}
		for (int i = 0; i < 1661021639 * idCount; i++)
			groupKeys[groupIds[i]] = stream.readInt(1097722201);
		// Digests are read for every listed group or for none; there is no per-group flag.
		if (hasDigests) {
			for (int i = 0; i < idCount * 1661021639; i++) {
				byte[] groupDigest = new byte[64];
				stream.readBytes(groupDigest, 0, 64, (byte) 47);
				groupDigests[groupIds[i]] = groupDigest;
			}
		}
		// Like the keys, CRCs are scattered by group id, so slots for absent ids stay 0.
		for (int i = 0; i < 1661021639 * idCount; i++)
			groupCrcs[groupIds[i]] = stream.readInt(1097722201);
		if (version >= FORMAT_VERSION) {
			for (int i = 0; i < idCount * 1661021639; i++)
				childCounts[groupIds[i]] = stream.readBigSmart((byte) 90);
			for (int i = 0; i < 1661021639 * idCount; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				int childId = 0;
				int maxChildId = -1;
				// The list is allocated at its full count before the dense check below, which may
				// then discard it.
				childIds[groupId] = new int[childCount];
				for (int j = 0; j < childCount; j++) {
					childIds[groupId][j] = childId += stream.readBigSmart((byte) 85);
					if (childId > maxChildId)
						maxChildId = childId;
				}
				// A group whose ids read 0, 1, 1 would reach a capacity of 2 against a count of 3,
				// so its list is kept.
				childCapacities[groupId] = maxChildId + 1;
				if (maxChildId + 1 == childCount)
					childIds[groupId] = null;
			}
		} else {
			for (int i = 0; i < idCount * 1661021639; i++)
				childCounts[groupIds[i]] = stream.readUnsignedShort((byte) -79);
			for (int i = 0; i < 1661021639 * idCount; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				int childId = 0;
				int maxChildId = -1;
				childIds[groupId] = new int[childCount];
				for (int j = 0; j < childCount; j++) {
					childIds[groupId][j] = childId += stream.readUnsignedShort((byte) -47);
					if (childId > maxChildId)
						maxChildId = childId;
				}
				childCapacities[groupId] = maxChildId + 1;
				if (childCount == maxChildId + 1)
					childIds[groupId] = null;
			}
		}
		// childKeys and childNameLookups are sized maxId + 1, the same length as the other
		// per-group arrays.
		if (hasNames) {
			childKeys = new int[maxId + 1][];
			childNameLookups = new IntHashTable[maxId + 1];
			for (int i = 0; i < idCount * 1661021639; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				// Row length is the group's child capacity, not its count, so child ids index the
				// row directly.
				childKeys[groupId] = new int[childCapacities[groupId]];
				for (int j = 0; j < childCapacities[groupId]; j++)
					childKeys[groupId][j] = -1;
				for (int j = 0; j < childCount; j++) {
					int index;
					if (null != childIds[groupId])
						index = childIds[groupId][j];
					else
						index = j;
					// One int per child, in the order the child ids were read.
					childKeys[groupId][index] = stream.readInt(1097722201);
				}
				childNameLookups[groupId] = new IntHashTable(childKeys[groupId]);
			}
		}
	}

	/**
	 * Reads the same sections in the same order as decodeIndexV2 and fills the same fields,
	 * throwing a RuntimeException for versions outside 5 to 7.
	 */
	void decodeIndexV3(byte[] data) {
		PacketBuffer stream = new PacketBuffer(ScriptOps2.decompress(data, -1295690316));
		int version = stream.readUnsignedByte(-1130636365);
		if (version < 5 || version > FORMAT_VERSION)
			throw new RuntimeException();
		if (version >= 6)
			this.version = stream.readInt(1097722201) * 922121649;
		else
			this.version = 0;
		int flags = stream.readUnsignedByte(-1130636365);
		hasNames = (flags & 1) != 0;
		hasDigests = 0 != (flags & 2);
		if (version >= FORMAT_VERSION)
			idCount = stream.readBigSmart((byte) 53) * -451902473;
		else
			idCount = stream.readUnsignedShort((byte) -67) * -451902473;
		int id = 0;
		int maxId = -1;
		groupIds = new int[idCount * 1661021639];
		// Group ids are rebuilt from running deltas; maxId tracks the largest one for sizing.
		if (version >= FORMAT_VERSION) {
			for (int i = 0; i < idCount * 1661021639; i++) {
				groupIds[i] = id += stream.readBigSmart((byte) 51);
				if (groupIds[i] > maxId)
					maxId = groupIds[i];
			}
		} else {
			for (int i = 0; i < idCount * 1661021639; i++) {
				groupIds[i] = id += stream.readUnsignedShort((byte) -65);
				if (groupIds[i] > maxId)
					maxId = groupIds[i];
			}
		}
		idCapacity = (maxId + 1) * -735136081;
		groupKeys = new int[idCapacity * -718512049];
		if (hasDigests)
			groupDigests = new byte[-718512049 * idCapacity][];
		groupCrcs = new int[-718512049 * idCapacity];
		childCounts = new int[idCapacity * -718512049];
		childIds = new int[idCapacity * -718512049][];
		childCapacities = new int[idCapacity * -718512049];
		// Name hashes sit between the group ids and the keys, so skipping them when the flag is
		// clear keeps the later reads aligned.
		if (hasNames) {
			groupNameHashes = new int[-718512049 * idCapacity];
			for (int i = 0; i < -718512049 * idCapacity; i++)
				groupNameHashes[i] = -1;
			for (int i = 0; i < idCount * 1661021639; i++)
				groupNameHashes[groupIds[i]] = stream.readInt(1097722201);
			groupNameLookup = new IntHashTable(groupNameHashes);
		}
		for (int i = 0; i < 1661021639 * idCount; i++)
			groupKeys[groupIds[i]] = stream.readInt(1097722201);
		// Each group gets its own freshly allocated 64-byte array.
		if (hasDigests) {
			for (int i = 0; i < idCount * 1661021639; i++) {
				byte[] groupDigest = new byte[64];
				stream.readBytes(groupDigest, 0, 64, (byte) 11);
				groupDigests[groupIds[i]] = groupDigest;
			}
		}
		for (int i = 0; i < 1661021639 * idCount; i++)
			groupCrcs[groupIds[i]] = stream.readInt(1097722201);
		// Child counts must be read in full before any child id list, because the lists follow
		// them as a separate block.
		if (version >= FORMAT_VERSION) {
			for (int i = 0; i < idCount * 1661021639; i++)
				childCounts[groupIds[i]] = stream.readBigSmart((byte) 62);
			for (int i = 0; i < 1661021639 * idCount; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				int childId = 0;
				int maxChildId = -1;
				childIds[groupId] = new int[childCount];
				for (int j = 0; j < childCount; j++) {
					childIds[groupId][j] = childId += stream.readBigSmart((byte) 67);
					if (childId > maxChildId)
						maxChildId = childId;
				}
				// Capacity is one past the largest child id, or 0 when the group has no children.
				childCapacities[groupId] = maxChildId + 1;
				if (maxChildId + 1 == childCount)
					childIds[groupId] = null;
			}
		} else {
			for (int i = 0; i < idCount * 1661021639; i++)
				childCounts[groupIds[i]] = stream.readUnsignedShort((byte) -45);
			for (int i = 0; i < 1661021639 * idCount; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				int childId = 0;
				int maxChildId = -1;
				childIds[groupId] = new int[childCount];
				for (int j = 0; j < childCount; j++) {
					childIds[groupId][j] = childId += stream.readUnsignedShort((byte) -87);
					if (childId > maxChildId)
						maxChildId = childId;
				}
				childCapacities[groupId] = maxChildId + 1;
				if (childCount == maxChildId + 1)
					childIds[groupId] = null;
			}
		}
		// Child rows are prefilled with -1 before the stream values are placed at their child ids.
		if (hasNames) {
			childKeys = new int[maxId + 1][];
			childNameLookups = new IntHashTable[maxId + 1];
			for (int i = 0; i < idCount * 1661021639; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				childKeys[groupId] = new int[childCapacities[groupId]];
				for (int j = 0; j < childCapacities[groupId]; j++)
					childKeys[groupId][j] = -1;
				for (int j = 0; j < childCount; j++) {
					int index;
					// Without a stored id list, the child's position stands in for its id.
					if (null != childIds[groupId])
						index = childIds[groupId][j];
					else
						index = j;
					childKeys[groupId][index] = stream.readInt(1097722201);
				}
				childNameLookups[groupId] = new IntHashTable(childKeys[groupId]);
			}
		}
	}

	/**
	 * Reads the same sections in the same order as decodeIndexV2, replacing the current contents
	 * of every field it assigns.
	 */
	void decodeIndexV4(byte[] data) {
		PacketBuffer stream = new PacketBuffer(ScriptOps2.decompress(data, -1565983854));
		int version = stream.readUnsignedByte(-1130636365);
		if (version < 5 || version > FORMAT_VERSION)
			throw new RuntimeException();
		if (version >= 6)
			this.version = stream.readInt(1097722201) * 922121649;
		else
			this.version = 0;
		int flags = stream.readUnsignedByte(-1130636365);
		hasNames = (flags & 1) != 0;
		hasDigests = 0 != (flags & 2);
		if (version >= FORMAT_VERSION)
			idCount = stream.readBigSmart((byte) 50) * -451902473;
		else
			idCount = stream.readUnsignedShort((byte) -85) * -451902473;
		int id = 0;
		int maxId = -1;
		groupIds = new int[idCount * 1661021639];
		// Version 7 reads each group id delta with readBigSmart; older versions read two-byte
		// deltas.
		if (version >= FORMAT_VERSION) {
			for (int i = 0; i < idCount * 1661021639; i++) {
				groupIds[i] = id += stream.readBigSmart((byte) 73);
				if (groupIds[i] > maxId)
					maxId = groupIds[i];
			}
		} else {
			for (int i = 0; i < idCount * 1661021639; i++) {
				groupIds[i] = id += stream.readUnsignedShort((byte) -25);
				if (groupIds[i] > maxId)
					maxId = groupIds[i];
			}
		}
		idCapacity = (maxId + 1) * -735136081;
		groupKeys = new int[idCapacity * -718512049];
		if (hasDigests)
			groupDigests = new byte[-718512049 * idCapacity][];
		groupCrcs = new int[-718512049 * idCapacity];
		childCounts = new int[idCapacity * -718512049];
		childIds = new int[idCapacity * -718512049][];
		childCapacities = new int[idCapacity * -718512049];
		// Name hashes are read only when bit 0 of the flags byte is set.
		if (hasNames) {
			groupNameHashes = new int[-718512049 * idCapacity];
			for (int i = 0; i < -718512049 * idCapacity; i++)
				groupNameHashes[i] = -1;
			for (int i = 0; i < idCount * 1661021639; i++)
				groupNameHashes[groupIds[i]] = stream.readInt(1097722201);
			groupNameLookup = new IntHashTable(groupNameHashes);
		}
		for (int i = 0; i < 1661021639 * idCount; i++)
			groupKeys[groupIds[i]] = stream.readInt(1097722201);
		if (hasDigests) {
			for (int i = 0; i < idCount * 1661021639; i++) {
				byte[] groupDigest = new byte[64];
				stream.readBytes(groupDigest, 0, 64, (byte) 36);
				groupDigests[groupIds[i]] = groupDigest;
			}
		}
		for (int i = 0; i < 1661021639 * idCount; i++)
			groupCrcs[groupIds[i]] = stream.readInt(1097722201);
		// Child counts and child id deltas use the same width as the group id deltas for this
		// version.
		if (version >= FORMAT_VERSION) {
			for (int i = 0; i < idCount * 1661021639; i++)
				childCounts[groupIds[i]] = stream.readBigSmart((byte) 42);
			for (int i = 0; i < 1661021639 * idCount; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				int childId = 0;
				int maxChildId = -1;
				childIds[groupId] = new int[childCount];
				for (int j = 0; j < childCount; j++) {
					childIds[groupId][j] = childId += stream.readBigSmart((byte) 8);
					if (childId > maxChildId)
						maxChildId = childId;
				}
				childCapacities[groupId] = maxChildId + 1;
				// Equality means the ids are exactly 0 to count-1, so the stored list adds
				// nothing.
				if (maxChildId + 1 == childCount)
					childIds[groupId] = null;
			}
		} else {
			for (int i = 0; i < idCount * 1661021639; i++)
				childCounts[groupIds[i]] = stream.readUnsignedShort((byte) -4);
			for (int i = 0; i < 1661021639 * idCount; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				int childId = 0;
				int maxChildId = -1;
				childIds[groupId] = new int[childCount];
				for (int j = 0; j < childCount; j++) {
					childIds[groupId][j] = childId += stream.readUnsignedShort((byte) -107);
					if (childId > maxChildId)
						maxChildId = childId;
				}
				childCapacities[groupId] = maxChildId + 1;
				if (childCount == maxChildId + 1)
					childIds[groupId] = null;
			}
		}
		// Rows and lookups are created only for listed groups; other entries stay null.
		if (hasNames) {
			childKeys = new int[maxId + 1][];
			childNameLookups = new IntHashTable[maxId + 1];
			for (int i = 0; i < idCount * 1661021639; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				childKeys[groupId] = new int[childCapacities[groupId]];
				for (int j = 0; j < childCapacities[groupId]; j++)
					childKeys[groupId][j] = -1;
				for (int j = 0; j < childCount; j++) {
					int index;
					if (null != childIds[groupId])
						index = childIds[groupId][j];
					else
						index = j;
					childKeys[groupId][index] = stream.readInt(1097722201);
				}
				childNameLookups[groupId] = new IntHashTable(childKeys[groupId]);
			}
		}
	}

	/**
	 * Reads the same layout as decodeIndexV2; a failure partway through can leave fields from the
	 * earlier sections already replaced.
	 */
	void decodeIndexV5(byte[] data) {
		PacketBuffer stream = new PacketBuffer(ScriptOps2.decompress(data, -1482713665));
		int version = stream.readUnsignedByte(-1130636365);
		if (version < 5 || version > FORMAT_VERSION)
			throw new RuntimeException();
		if (version >= 6)
			this.version = stream.readInt(1097722201) * 922121649;
		else
			this.version = 0;
		int flags = stream.readUnsignedByte(-1130636365);
		hasNames = (flags & 1) != 0;
		hasDigests = 0 != (flags & 2);
		if (version >= FORMAT_VERSION)
			idCount = stream.readBigSmart((byte) 36) * -451902473;
		else
			idCount = stream.readUnsignedShort((byte) -89) * -451902473;
		int id = 0;
		int maxId = -1;
		// With a group count of zero, none of the group loops run and maxId stays -1.
		groupIds = new int[idCount * 1661021639];
		if (version >= FORMAT_VERSION) {
			for (int i = 0; i < idCount * 1661021639; i++) {
				groupIds[i] = id += stream.readBigSmart((byte) 39);
				if (groupIds[i] > maxId)
					maxId = groupIds[i];
			}
		} else {
			for (int i = 0; i < idCount * 1661021639; i++) {
				groupIds[i] = id += stream.readUnsignedShort((byte) -90);
				if (groupIds[i] > maxId)
					maxId = groupIds[i];
			}
		}
		// Every per-group allocation below uses this capacity, so each must come after the id loop
		// that sets maxId.
		idCapacity = (maxId + 1) * -735136081;
		groupKeys = new int[idCapacity * -718512049];
		if (hasDigests)
			groupDigests = new byte[-718512049 * idCapacity][];
		groupCrcs = new int[-718512049 * idCapacity];
		childCounts = new int[idCapacity * -718512049];
		childIds = new int[idCapacity * -718512049][];
		childCapacities = new int[idCapacity * -718512049];
		if (hasNames) {
			groupNameHashes = new int[-718512049 * idCapacity];
			for (int i = 0; i < -718512049 * idCapacity; i++)
				groupNameHashes[i] = -1;
			for (int i = 0; i < idCount * 1661021639; i++)
				groupNameHashes[groupIds[i]] = stream.readInt(1097722201);
			groupNameLookup = new IntHashTable(groupNameHashes);
		}
		for (int i = 0; i < 1661021639 * idCount; i++)
			groupKeys[groupIds[i]] = stream.readInt(1097722201);
		// Digests are placed by group id, so absent ids keep a null entry.
		if (hasDigests) {
			for (int i = 0; i < idCount * 1661021639; i++) {
				byte[] groupDigest = new byte[64];
				stream.readBytes(groupDigest, 0, 64, (byte) 23);
				groupDigests[groupIds[i]] = groupDigest;
			}
		}
		for (int i = 0; i < 1661021639 * idCount; i++)
			groupCrcs[groupIds[i]] = stream.readInt(1097722201);
		if (version >= FORMAT_VERSION) {
			for (int i = 0; i < idCount * 1661021639; i++)
				childCounts[groupIds[i]] = stream.readBigSmart((byte) 16);
			for (int i = 0; i < 1661021639 * idCount; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				int childId = 0;
				int maxChildId = -1;
				childIds[groupId] = new int[childCount];
				for (int j = 0; j < childCount; j++) {
					childIds[groupId][j] = childId += stream.readBigSmart((byte) 25);
					if (childId > maxChildId)
						maxChildId = childId;
				}
				// Stored for every listed group, whether or not its id list is kept.
				childCapacities[groupId] = maxChildId + 1;
				if (maxChildId + 1 == childCount)
					childIds[groupId] = null;
			}
		} else {
			for (int i = 0; i < idCount * 1661021639; i++)
				childCounts[groupIds[i]] = stream.readUnsignedShort((byte) -66);
			for (int i = 0; i < 1661021639 * idCount; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				int childId = 0;
				int maxChildId = -1;
				childIds[groupId] = new int[childCount];
				for (int j = 0; j < childCount; j++) {
					childIds[groupId][j] = childId += stream.readUnsignedShort((byte) -120);
					if (childId > maxChildId)
						maxChildId = childId;
				}
				childCapacities[groupId] = maxChildId + 1;
				if (childCount == maxChildId + 1)
					childIds[groupId] = null;
			}
		}
		// This block relies on childCapacities and childIds, which the block above has just
		// filled.
		if (hasNames) {
			childKeys = new int[maxId + 1][];
			childNameLookups = new IntHashTable[maxId + 1];
			for (int i = 0; i < idCount * 1661021639; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				childKeys[groupId] = new int[childCapacities[groupId]];
				for (int j = 0; j < childCapacities[groupId]; j++)
					childKeys[groupId][j] = -1;
				for (int j = 0; j < childCount; j++) {
					int index;
					if (null != childIds[groupId])
						index = childIds[groupId][j];
					else
						index = j;
					childKeys[groupId][index] = stream.readInt(1097722201);
				}
				childNameLookups[groupId] = new IntHashTable(childKeys[groupId]);
			}
		}
	}

	/**
	 * Reads the same layout as decodeIndexV2 into the same fields, throwing a RuntimeException for
	 * an unsupported version.
	 */
	void decodeIndexV6(byte[] data) {
		PacketBuffer stream = new PacketBuffer(ScriptOps2.decompress(data, -1733972630));
		int version = stream.readUnsignedByte(-1130636365);
		if (version < 5 || version > FORMAT_VERSION)
			throw new RuntimeException();
		if (version >= 6)
			this.version = stream.readInt(1097722201) * 922121649;
		else
			this.version = 0;
		int flags = stream.readUnsignedByte(-1130636365);
		hasNames = (flags & 1) != 0;
		hasDigests = 0 != (flags & 2);
		if (version >= FORMAT_VERSION)
			idCount = stream.readBigSmart((byte) 95) * -451902473;
		else
			idCount = stream.readUnsignedShort((byte) -90) * -451902473;
		int id = 0;
		int maxId = -1;
		groupIds = new int[idCount * 1661021639];
		// Group ids are rebuilt as running totals, so each entry depends on every delta before it.
		if (version >= FORMAT_VERSION) {
			for (int i = 0; i < idCount * 1661021639; i++) {
				groupIds[i] = id += stream.readBigSmart((byte) 65);
				if (groupIds[i] > maxId)
					maxId = groupIds[i];
			}
		} else {
			for (int i = 0; i < idCount * 1661021639; i++) {
				groupIds[i] = id += stream.readUnsignedShort((byte) -4);
				if (groupIds[i] > maxId)
					maxId = groupIds[i];
			}
		}
		idCapacity = (maxId + 1) * -735136081;
		groupKeys = new int[idCapacity * -718512049];
		if (hasDigests)
			groupDigests = new byte[-718512049 * idCapacity][];
		groupCrcs = new int[-718512049 * idCapacity];
		childCounts = new int[idCapacity * -718512049];
		childIds = new int[idCapacity * -718512049][];
		childCapacities = new int[idCapacity * -718512049];
		// Absent ids keep -1 as their name hash, both in the array and in the lookup built from
		// it.
		if (hasNames) {
			groupNameHashes = new int[-718512049 * idCapacity];
			for (int i = 0; i < -718512049 * idCapacity; i++)
				groupNameHashes[i] = -1;
			for (int i = 0; i < idCount * 1661021639; i++)
				groupNameHashes[groupIds[i]] = stream.readInt(1097722201);
			groupNameLookup = new IntHashTable(groupNameHashes);
		}
		for (int i = 0; i < 1661021639 * idCount; i++)
			groupKeys[groupIds[i]] = stream.readInt(1097722201);
		if (hasDigests) {
			for (int i = 0; i < idCount * 1661021639; i++) {
				byte[] groupDigest = new byte[64];
				stream.readBytes(groupDigest, 0, 64, (byte) 99);
				groupDigests[groupIds[i]] = groupDigest;
			}
		}
		for (int i = 0; i < 1661021639 * idCount; i++)
			groupCrcs[groupIds[i]] = stream.readInt(1097722201);
		// The version chosen above also fixes the width of the child counts and child id deltas.
		if (version >= FORMAT_VERSION) {
			for (int i = 0; i < idCount * 1661021639; i++)
				childCounts[groupIds[i]] = stream.readBigSmart((byte) 60);
			for (int i = 0; i < 1661021639 * idCount; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				int childId = 0;
				int maxChildId = -1;
				childIds[groupId] = new int[childCount];
				for (int j = 0; j < childCount; j++) {
					childIds[groupId][j] = childId += stream.readBigSmart((byte) 41);
					if (childId > maxChildId)
						maxChildId = childId;
				}
				childCapacities[groupId] = maxChildId + 1;
				if (maxChildId + 1 == childCount)
					childIds[groupId] = null;
			}
		} else {
			for (int i = 0; i < idCount * 1661021639; i++)
				childCounts[groupIds[i]] = stream.readUnsignedShort((byte) -102);
			for (int i = 0; i < 1661021639 * idCount; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				int childId = 0;
				int maxChildId = -1;
				childIds[groupId] = new int[childCount];
				for (int j = 0; j < childCount; j++) {
					childIds[groupId][j] = childId += stream.readUnsignedShort((byte) -117);
					if (childId > maxChildId)
						maxChildId = childId;
				}
				childCapacities[groupId] = maxChildId + 1;
				// Dense groups keep only their count and capacity, both of which equal the number
				// of children.
				if (childCount == maxChildId + 1)
					childIds[groupId] = null;
			}
		}
		if (hasNames) {
			childKeys = new int[maxId + 1][];
			childNameLookups = new IntHashTable[maxId + 1];
			for (int i = 0; i < idCount * 1661021639; i++) {
				int groupId = groupIds[i];
				int childCount = childCounts[groupId];
				childKeys[groupId] = new int[childCapacities[groupId]];
				for (int j = 0; j < childCapacities[groupId]; j++)
					childKeys[groupId][j] = -1;
				for (int j = 0; j < childCount; j++) {
					int index;
					if (null != childIds[groupId])
						index = childIds[groupId][j];
					else
						index = j;
					// The value is stored at the child's id, leaving gaps at -1.
					childKeys[groupId][index] = stream.readInt(1097722201);
				}
				childNameLookups[groupId] = new IntHashTable(childKeys[groupId]);
			}
		}
	}

	/**
	 * Builds the index from raw data only after it matches the expected CRC and, when given, the
	 * expected digest. A mismatch, or an expected digest whose length is not 64, throws a
	 * RuntimeException before any decoding starts.
	 */
	GroupIndex(byte[] data, int crc, byte[] digest) {
		// Verify the checksum and, when given, the 64-byte digest before decoding.
		this.crc = 373658895 * ThreadUtil.calculateCrc(data, data.length, 1763393093);
		// The stored value is read back through its inverse multiplier before it is compared with
		// the caller's plain CRC.
		if (this.crc * -493962769 != crc)
			throw new RuntimeException();
		if (digest != null) {
			// The length is checked before anything is computed, so an expected digest of the
			// wrong size fails without hashing the data.
			if (64 != digest.length)
				throw new RuntimeException();
			this.digest = ChecksumUtil.digest(data, 0, data.length, 1973173154);
			// The digests are compared byte by byte, and the first difference throws.
			for (int i = 0; i < 64; i++) {
				if (this.digest[i] != digest[i])
					throw new RuntimeException();
			}
		}
		// Decoding runs only after both checks pass.
		decodeIndexV2(data, -1714200073);
	}

	/**
	 * Pops a sequence id from the script's int stack and applies it to the component as its
	 * animation, where -1 removes the animator.
	 */
	static final void setSequenceOp(ComponentRef ref, Panel panel, ScriptContext script, byte dummy) {
		// Pop: the stack size is lowered first, and the value is read at the new top index.
		int sequenceId = script.intStack[(script.intStackSize -= 1577301031) * 2028895127];
		// Setting the same id again leaves the animator alone, so a running sequence is not
		// restarted.
		if (sequenceId != ref.animationId * 2048074189) {
			if (-1 != sequenceId) {
				// An existing controller is reused; a new one is created only for a component that
				// has none.
				if (null == ref.animator) {
					ref.animator = new AnimationController(false);
				}
				ref.animator.playSequenceDelayed(sequenceId, 2017138178);
			} else {
				// -1 drops the controller rather than stopping it.
				ref.animator = null;
			}
			// The stored id is updated in both branches, so repeating -1 later does nothing.
			ref.animationId = -889801979 * sequenceId;
			LoaderUtils.markComponentFlag(ref, -1890217731);
		}
		// Runs whether or not the id changed: a component with parentId -1 is marked dirty unless
		// the panel's flag is set.
		if (-1 == ref.parentId * 559557539 && !panel.flag) {
			ComponentUpdates.markDirty(ref.id * -1206620715, (byte) 91);
		}
	}

	/**
	 * Uses the secondary frame when the script's flag is set and the primary frame otherwise, then
	 * passes that frame's component and panel, with the script, to RenderNode.appendStringOp.
	 */
	static final void appendStringOpFromFrame(ScriptContext script, byte dummy) {
		Frame frame = script.useSecondaryFrame ? script.secondaryFrame : script.primaryFrame;
		RenderNode.appendStringOp(frame.component, frame.panel, script, (byte) 18);
	}

	/**
	 * Pops two ints: the lower one indexes ScriptOpHandlers.shortBuffer, and the upper one is a
	 * colour converted by RenderModel.rgbToPackedHsl and narrowed to short before it is stored
	 * there.
	 */
	static final void storeHslOp(ScriptContext script, int dummy) {
		// Both values are popped at once by lowering the size; they are then read at the new top
		// and at the slot above it.
		script.intStackSize -= -1140365234;
		ScriptOpHandlers.shortBuffer[script.intStack[script.intStackSize * 2028895127]] = (short) RenderModel.rgbToPackedHsl(script.intStack[1 + 2028895127 * script.intStackSize], (byte) -8);
		// The caches are cleared and the layout slots enabled only after the buffer slot has been
		// written.
		ListNodeIterator.definitions.clearResultCache(-539521849);
		ListNodeIterator.definitions.clearModelCache((short) -21490);
		ObjectLoader.clearCache((byte) 0);
		ScreenLayout.enableAllSlots((byte) -25);
	}
}
