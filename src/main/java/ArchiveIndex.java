/**
 * A group of definition files. Kinds kept in the config archive read file n of the group with this
 * id; kinds kept in an archive of their own spread their ids over groups of 2^groupSizeBits files,
 * so id n is file n & (size - 1) of group n >>> groupSizeBits.
 */
public class ArchiveIndex {
	/**
	 * id is kept scaled like the other ints; groupSizeBits is stored raw.
	 */
	int id;
	int groupSizeBits;

	/**
	 * With 8 bits a group holds 256 files, so id 600 is file 88 of group 2. With 0 bits each id is
	 * its own group.
	 */
	static ArchiveIndex definitions = new ArchiveIndex(1, 8);
	static ArchiveIndex archiveIndex = new ArchiveIndex(2, 8);
	static ArchiveIndex instance = new ArchiveIndex(3, 0);
	static ArchiveIndex fileGroup = new ArchiveIndex(4, 0);
	static ArchiveIndex INDEX_714 = new ArchiveIndex(5, 0);
	static ArchiveIndex paramGroup = new ArchiveIndex(6, 0);
	static ArchiveIndex entryGroup = new ArchiveIndex(7, 8);
	static ArchiveIndex locIndex = new ArchiveIndex(8, 0);
	static ArchiveIndex mapIndex = new ArchiveIndex(9, 0);
	static ArchiveIndex ANIMATION_SETS = new ArchiveIndex(10, 0);
	static ArchiveIndex ARCHIVE_INDEX = new ArchiveIndex(11, 8);
	static ArchiveIndex recordIndex = new ArchiveIndex(12, 0);
	static ArchiveIndex objIndex = new ArchiveIndex(13, 8);
	static ArchiveIndex objectIndex = new ArchiveIndex(14, 0);
	static ArchiveIndex INDEX_674 = new ArchiveIndex(15, 0);
	static ArchiveIndex defaultIndex = new ArchiveIndex(16, 0);
	/**
	 * The appearances PathingEntity shows over an entity (NpcAppearance). Layout chosen: the group
	 * after the others, since no file of the tree names its id.
	 */
	static ArchiveIndex appearances = new ArchiveIndex(17, 0);
	/**
	 * The ConfigDecoder entries DefinitionLoader2.getConfig reads (the shadow casters of scene
	 * locs). Layout chosen: the group after appearances, since no file of the tree names its id.
	 */
	static ArchiveIndex configDecoders = new ArchiveIndex(18, 0);
	/**
	 * The inventory types (InventoryType: slot count of a container). Layout chosen: the group after
	 * configDecoders, since no file of the tree names its id.
	 */
	static ArchiveIndex inventoryTypes = new ArchiveIndex(19, 0);
	/**
	 * The slot layouts ItemContainer builds its models with (SlotLayout). Layout chosen: the group
	 * after inventoryTypes, since no file of the tree names its id.
	 */
	static ArchiveIndex slotLayouts = new ArchiveIndex(20, 0);
	/**
	 * The config types ConfigTypeLoader reads (ConfigType). Layout chosen: the group after
	 * slotLayouts, since no file of the tree names its id.
	 */
	static ArchiveIndex configTypes = new ArchiveIndex(21, 0);
	/**
	 * The mouse cursor types (ValidatorTable, CursorTypeLoader). Layout chosen: the group after
	 * configTypes, since no file of the tree names its id.
	 */
	static ArchiveIndex cursorTypes = new ArchiveIndex(22, 0);
	/** The label flag sets of the obj definitions' opcode 24 (OverlayDefinition); id chosen: the next free group. */
	static ArchiveIndex overlays = new ArchiveIndex(23, 0);
	/** Script int arrays (ArrayDefinition); id chosen: the next free group. */
	static ArchiveIndex scriptArrays = new ArchiveIndex(24, 0);
	/** Script tables, rows of int values (ShaderTypeBuffer, ScriptTableStore); id chosen: the next free group. */
	static ArchiveIndex scriptTables = new ArchiveIndex(25, 0);
	/** The named char mappings (CharMappingDefinition, NameLookup.table); id chosen: the next free group. */
	static ArchiveIndex charMappings = new ArchiveIndex(26, 0);
	/** Script string definitions (StringDefinition, DefinitionStore); id chosen: the next free group. */
	static ArchiveIndex stringDefinitions = new ArchiveIndex(27, 0);
	/** Script string arrays (StringArrayDefinition, DefinitionLoaders.stringTables); id chosen: the next free group. */
	static ArchiveIndex stringArrays = new ArchiveIndex(28, 0);

	ArchiveIndex(int id, int groupSizeBits) {
		// id is stored through its write factor, so readers must scale it back.
		this.id = id * -1438849829;
		this.groupSizeBits = groupSizeBits;
	}

	int getFilesPerGroup(int dummy) {
		// With 0 bits this gives 1, so each id maps to file 0 of its own group.
		return 1 << this.groupSizeBits;
	}

	int getGroupId(int id, int dummy) {
		// The unsigned shift makes a negative id give a large group number, not a negative one.
		return id >>> this.groupSizeBits;
	}

	int getFileId(int id, int dummy) {
		// Keeps the low groupSizeBits bits; with 0 bits the mask is 0 and the file is always 0.
		return id & (1 << this.groupSizeBits) - 1;
	}
}
