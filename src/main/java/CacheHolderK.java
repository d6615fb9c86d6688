/**
 * The kind of a loadable value (DataType, ProgressValue), and images released together when the
 * caches are emptied.
 */
public class CacheHolderK {
	static CacheHolderK DEFAULT = new CacheHolderK();
	static CacheHolderK KIND_A = new CacheHolderK();
	static CacheHolderK KIND_B = new CacheHolderK();
	static CacheHolderK KIND_C = new CacheHolderK();
	static CacheHolderK KIND_D = new CacheHolderK();
	/**
	 * The map dot images; each dot is drawn centred on its point.
	 */
	static Sprite[] dotSprites;
	static Sprite[] sprites;
	static Object[] cachedEntries;

	CacheHolderK() {
	}

	/**
	 * The script op on the script's entity (PooledNode.runScript, Hud.runContextOp): pops an
	 * interface group id and makes it the entity's panel (PathingEntity.loadModel), which queues
	 * the panel's load scripts; a group not loaded yet is tried again by the next call.
	 */
	static void execute(PathingEntity entity, ScriptContext context, int unused) {
		// The encoded stack size is lowered first, then the slot it now names is read as the group
		// id.
		int group = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		entity.loadModel(group, (byte) 0);
	}

	/**
	 * Runs client script scriptId in a frame of its own with no arguments (ScriptOpcodes.handleScriptCall
	 * pops the id first), capped at 200000 instructions as NodeTree.runClientScript caps its run. A
	 * missing script runs nothing.
	 */
	static void callScript(int scriptId, int dummy) {
		SequenceNode script = EnumKind.loadEntry(OptionType.scriptKind, scriptId, -1, -178836616);
		// With no such script, nothing runs and no frame is taken.
		if (script == null)
			return;
		ScriptContext context = Config.acquireScriptFrame((byte) 1);
		// The locals are sized from the script's encoded counts before it runs.
		context.intLocals = new int[102894459 * script.intLocalCount];
		context.objectLocals = new Object[-1564191497 * script.objectLocalCount];
		// 200000 caps the instructions this run may execute.
		ScriptEngine.execute(script, 200000, context, -1648674484);
	}
}
