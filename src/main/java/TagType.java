public class TagType {
	public static TagType zero = new TagType(0, "");

	public static TagType one = new TagType(1, "");

	/**
	 * The type reads use: NORMAL unless client.altTagMode is set, then ALT. DEFAULT, the one stat
	 * limits apply to, is NORMAL.
	 */
	public static TagType NORMAL = zero;
	public static TagType ALT = one;
	public static TagType DEFAULT = NORMAL;

	/**
	 * Neither argument is stored, so instances differ only by identity.
	 */
	TagType(int id, String hash) {
	}

	static final void pushWorldTick(ScriptContext ctx, int i) {
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = -1719229705 * LoginState.secondaryStage;
	}
}
