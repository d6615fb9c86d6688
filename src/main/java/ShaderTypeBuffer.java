/**
 * Parses a byte array into per-slot tables: a type code, a flag, a default and a list of ints for
 * each slot. The stream holds these as consecutive sections, every slot's type first, then every
 * flag, and so on, rather than slot by slot. The slot count is the first unsigned byte, so there
 * are at most 255 slots. The static script handler checks whether the current menu entry names a
 * known npc.
 */
public class ShaderTypeBuffer extends ModelBuffer {
	public static final int TYPE_BUFFER = 8;
	int seed;
	public static final int TYPE_INT = 0;
	public static final int TYPE_VEC3 = 3;
	public static final int TYPE_MATRIX = 5;
	static final int TYPE_SAMPLER = 6;
	public static final int TYPE_TEXTURE = 7;
	int[][] values;
	public static final int TYPE_ARRAY = 9;
	public static final int TYPE_STRUCT = 10;
	public static final int TYPE_FLOAT = 1;
	int slotCount;
	int[] types;
	public static final int TYPE_VEC2 = 2;
	boolean[] flags;
	int[] defaults;

	ShaderTypeBuffer(int i, byte[] buf) {
	    seed = i * 1367484857;
	    PacketBuffer stream = new PacketBuffer(buf);
	    // Stored scaled; each loop bound reads it back through -1443273437.
	    slotCount = stream.readUnsignedByte((byte) -120) * -1085672821;
	    types = new int[-1443273437 * slotCount];
	    values = new int[slotCount * -1443273437][];
	    flags = new boolean[-1443273437 * slotCount];
	    defaults = new int[slotCount * -1443273437];

	    for (int index = 0; index < slotCount * -1443273437; index++) {
	        types[index] = stream.readByte(-1130636365);
	        // TYPE_SAMPLER is rewritten to TYPE_VEC2 as it is read, so no slot keeps type 6.
	        if (TYPE_SAMPLER == types[index]) {
	            types[index] = TYPE_VEC2;
	        }
	    }

	    for (int index = 0; index < -1443273437 * slotCount; index++) {
	        // Only a byte of exactly 1 sets the flag; 0, 2 or a negative byte leaves it false.
	        flags[index] = stream.readByte(-1130636365) == 1;
	    }

	    for (int index = 0; index < -1443273437 * slotCount; index++) {
	        defaults[index] = stream.readUnsignedByte((byte) -60);
	    }

	    for (int index = 0; index < slotCount * -1443273437; index++) {
	        // Every length is a full int and all lengths come before any contents; a negative
	        // length makes the allocation throw.
	        values[index] = new int[stream.readInt(2087958123)];
	    }

	    for (int index = 0; index < -1443273437 * slotCount; index++) {
	        for (int inner = 0; inner < values[index].length; inner++) {
	            values[index][inner] = stream.readInt(1922779574);
	        }
	    }

	}

	/**
	 * Pushes 1 and sets activeEntity only when the current entry is kind 4 (an npc option,
	 * Permission.classify) and its key is in the npc table.
	 * Otherwise it pushes 0 and leaves activeEntity unchanged.
	 */
	static final void pushCachedObject(ScriptContext context, byte unused) {
	    MenuEntry entry = CachedEntries.current((byte) 101);
	    if (EntryKinds.kindOf(entry, (byte) -45) == 4) {
	        ObjectNode cached = (ObjectNode) client.npcs
	                .get(entry.getKey((byte) 118));
	        if (cached != null) {
	            context.activeEntity =
	                    (Npc) cached.value;
	            context.intStack[(context.intStackSize += 1577301031)
	                    * 2028895127 - 1] = 1;
	            return;
	        }
	    }

	    context.intStack[(context.intStackSize += 1577301031)
	            * 2028895127 - 1] = 0;
	}

}
