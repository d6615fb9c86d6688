/**
 * Holds integer constants grouped by name prefix, with no behaviour of its own. Each one is a
 * public static final int set from a literal, so it is a compile-time constant that the Java
 * compiler copies into every class that uses it. A changed value here reaches those classes only
 * after they are recompiled as well.
 */
public class Flags {
	/**
	 * The non-zero MASK values are distinct single bits (16, 32, 64). They can be combined with
	 * bitwise OR and tested with AND without overlapping, and MASK_NONE, being zero, matches no
	 * bit.
	 */
	public static final int MASK_NONE = 0;
	public static final int MASK_16 = 16;
	public static final int MASK_32 = 32;
	public static final int MASK_64 = 64;
	/**
	 * STEP has package access, unlike the rest, so only classes in the same package can refer to
	 * it.
	 */
	static final int STEP = 1;
	public static final int STATE_1 = 1;
	public static final int STATE_0 = 0;
	public static final int STATE_2 = 2;
	public static final int KIND_0 = 0;
	public static final int KIND_1 = 1;
	public static final int KIND_2 = 2;
	public static final int KIND_3 = 3;
	public static final int KIND_4 = 4;
	public static final int KIND_5 = 5;
	public static final int KIND_6 = 6;
	/**
	 * Values repeat across prefixes, such as 24 in CODE_24 and ID_24 or 26 in CODE_26 and
	 * LIMIT_26. A bare number therefore cannot tell which group it came from, so refer to the
	 * named constant.
	 */
	public static final int CODE_24 = 24;
	public static final int CODE_26 = 26;
	public static final int CODE_27 = 27;

	public static final int LEVEL_1 = 1;

	public static final int LEVEL_2 = 2;

	public static final int LEVEL_4 = 4;

	public static final int LEVEL_7 = 7;

	public static final int LEVEL_10 = 10;

	public static final int LIMIT_26 = 26;

	public static final int TYPE_0 = 0;

	public static final int TYPE_1 = 1;

	public static final int TYPE_2 = 2;

	public static final int TYPE_3 = 3;

	public static final int SIZE_16 = 16;

	public static final int SIZE_32 = 32;

	public static final int STAGE_0 = 0;

	public static final int STAGE_1 = 1;

	public static final int STAGE_2 = 2;

	public static final int STAGE_3 = 3;

	public static final int STAGE_4 = 4;

	public static final int SPAN_256 = 256;

	public static final int TOGGLE_0 = 0;

	public static final int TOGGLE_1 = 1;

	public static final int ORDER_1 = 1;

	public static final int ORDER_2 = 2;

	/**
	 * Each BIT value is a single power of two (512, 16, 8192, 1024), so any of them can be OR-ed
	 * together and separated again with AND.
	 */
	public static final int BIT_512 = 512;

	public static final int BIT_16 = 16;

	public static final int BIT_8192 = 8192;

	public static final int BIT_1024 = 1024;

	public static final int WIDTH_8 = 8;

	public static final int ID_7 = 7;

	public static final int ID_8 = 8;

	public static final int ID_9 = 9;

	public static final int ID_14 = 14;

	public static final int ID_15 = 15;

	public static final int ID_19 = 19;

	public static final int ID_20 = 20;

	public static final int ID_22 = 22;

	public static final int ID_23 = 23;

	public static final int ID_24 = 24;

	public static final int ID_25 = 25;

	public static final int ID_27 = 27;

	public static final int ID_28 = 28;

	public static final int ID_34 = 34;

	public static final int ID_35 = 35;

	public static final int ID_36 = 36;

	public static final int ID_37 = 37;

	public static final int ID_38 = 38;

	public static final int ID_60 = 60;

	public static final int ID_137 = 137;

	public static final int ID_145 = 145;

	public static final int ID_147 = 147;

	public static final int ID_154 = 154;

	public static final int ID_161 = 161;

	public static final int ID_168 = 168;

	public static final int ID_174 = 174;

	public static final int ID_206 = 206;

	public static final int ID_207 = 207;

	public static final int ID_208 = 208;

	public static final int GROUP_2 = 2;

	public static final int GROUP_1 = 1;

	public static final int PHASE_1 = 1;

	public static final int PHASE_2 = 2;

	public static final int PHASE_3 = 3;

	public static final int PHASE_4 = 4;

	public static final int PHASE_5 = 5;

	public static final int PHASE_6 = 6;

	public static final int SLOT_4 = 4;

	public static final int SLOT_5 = 5;

	public static final int RANK_1 = 1;

	public static final int RANK_2 = 2;

	public static final int TIER_5 = 5;

	public static final int TIER_6 = 6;

	public static final int TIER_7 = 7;

	public static final int PART_0 = 0;

	public static final int PART_1 = 1;

	public static final int PART_2 = 2;

	public static final int SPLIT_2 = 2;

	public static final int SHIFT_2 = 2;

	public static final int SHIFT_3 = 3;

	public static final int FRAME_1 = 1;

	public static final int FRAME_2 = 2;

	public static final int FRAME_5 = 5;

	public static final int FRAME_6 = 6;

	public static final int FRAME_9 = 9;

	public static final int LAYER_1 = 1;

	public static final int LAYER_3 = 3;

	public static final int LANE_1 = 1;

	public static final int LANE_3 = 3;

	public static final int DEPTH_3 = 3;

	public static final int LINK_1 = 1;

	public static final int LINK_3 = 3;

	public static final int LINK_4 = 4;

	/**
	 * Always throws Error, so no instance can be created, not even from inside the class or
	 * through reflection; the constants are meant to be used statically.
	 */
	private Flags() throws Throwable {
		throw new Error();
	}
}
