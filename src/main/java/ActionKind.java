/**
 * Defines fifteen fixed ScriptEnum constants, each built from a sort index and a numeric code from
 * 100 to 114. The three ScriptEnum accessors all compute the same product of the stored code and
 * one constant, so id, value and id-for-index always agree.
 */
public class ActionKind implements ScriptEnum {
	static ArchiveStore actionArchive;

	static ActionKind	action102;
	static ActionKind	action114;
	static ActionKind	action101;
	static ActionKind	action103;
	static ActionKind	action104;
	static ActionKind	action105;
	static ActionKind	action106;
	static ActionKind	action112;
	static ActionKind	action108;
	/**
	 * Unlike the others, action100 is created at its declaration, so it already exists before the
	 * static block runs.
	 */
	static ActionKind	action100	= new ActionKind(6, 100);
	static ActionKind	action110;
	static ActionKind	action111;
	static ActionKind	action107;
	static ActionKind	action113;
	static ActionKind	action109;
	int					sortIndex;
	int					code;

	static {
		action101	= new ActionKind(1, 101);
		action102	= new ActionKind(11, 102);
		action103	= new ActionKind(10, 103);
		action104	= new ActionKind(14, 104);
		action105	= new ActionKind(8, 105);
		action106	= new ActionKind(3, 106);
		action107	= new ActionKind(2, 107);
		action108	= new ActionKind(13, 108);
		action109	= new ActionKind(7, 109);
		action110	= new ActionKind(0, 110);
		action111	= new ActionKind(12, 111);
		action112	= new ActionKind(5, 112);
		action113	= new ActionKind(9, 113);
		action114	= new ActionKind(4, 114);
	}

	ActionKind(int sortIndexValue, int codeValue) {
		// Both arguments are stored multiplied by fixed constants; only code is read back, through
		// the accessors below.
		sortIndex	= sortIndexValue * 748446455;
		code		= codeValue * -1696227035;
	}

	@Override
	public int getIdFor(int i) {
		// The index argument is ignored.
		return code * -791702867;
	}

	@Override
	public int getValue() {
		return code * -791702867;
	}

	@Override
	public int getId() {
		return code * -791702867;
	}

	/**
	 * Only shrinks the context's int stack size by a constant; the code argument is not read and
	 * nothing is returned.
	 */
	static final void popStackPointer(ScriptContext ctx, int code) {
		ctx.intStackSize -= 1577301031;
	}
}
