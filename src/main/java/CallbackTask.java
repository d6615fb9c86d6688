/**
 * Holds the file system the loader's caches stage makes.
 */
public class CallbackTask {
	static FileSystem fileSystem;
	/** The script int arrays; the array ops read them by id. */
	static ArrayDefinitionLoader arrayDefinitions = new ArrayDefinitionLoader();

	/**
	 * Runs client script id with no arguments: its locals are sized from its counts and left
	 * empty. A missing script returns without acquiring a frame, as NodeTree.runClientScript.
	 */
	static void run(int scriptId, byte unused) {
		SequenceNode script = EnumKind.loadEntry(OptionType.scriptKind, scriptId, -1, -178836616);
		// Returning before acquiring a frame leaves no frame held for a missing script.
		if (script == null)
			return;
		ScriptContext ctx = Config.acquireScriptFrame((byte) 1);
		// Locals start as 0 and null by array default, since no arguments are copied in.
		ctx.intLocals = new int[102894459 * script.intLocalCount];
		ctx.objectLocals = new String[-1564191497 * script.objectLocalCount];
		ScriptEngine.execute(script, 200000, ctx, -1648674484);
	}
}
