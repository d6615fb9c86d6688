/**
 * Client state flags: whether the game canvas has the focus (copied from Config.focused each
 * tick; a change is reported to the server), whether the console cursor is shown, and whether the
 * view needs a refresh.
 */
public class ChatSender {
	/**
	 * Volatile, so a write from another thread is seen by the next read.
	 */
	static volatile boolean hasFocus = true;
	static boolean showCursor;
	static boolean needsRefresh;
	static boolean loaded;

	/*
	 * The kinds of entity a camera can follow (GlyphStyle's kind getters, SceneSource.lookupTarget,
	 * and the type byte TooltipRenderer.findByTypeId reads). INDEXED ones are found by slot in
	 * client.players, KEYED ones by key in client.npcTable (npcs).
	 */
	static ChatSender typeOne = new ChatSender(0);
	static ChatSender typeTwo = new ChatSender(1);
	/**
	 * These are aliases of typeOne and typeTwo; kinds are single objects and compare by identity.
	 */
	static ChatSender INDEXED = typeOne;
	static ChatSender KEYED = typeTwo;
	/** The kind an npc reports for itself. */
	static ChatSender DEFAULT = KEYED;
	// Stored multiplied by an encoding constant; read back as typeId * -1871563829.
	int typeId;

	ChatSender(int typeId) {
		this.typeId = typeId * 501209571;
	}

	/**
	 * Runs a component script event (SubItemQueue.queueSubItem): arguments[0] is the script id,
	 * the later Integer arguments fill the int locals in order and the String arguments the object
	 * locals; the event's component is the script's primary frame. The run is capped at opLimit
	 * instructions, as NodeTree.runClientScript caps its run. A missing script runs nothing.
	 */
	static void enqueueSubItem(ScriptEvent event, int opLimit, int unused) {
		Object[] args = event.arguments;
		SequenceNode script = EnumKind.loadEntry(OptionType.scriptKind, ((Integer) args[0]).intValue(), -1, -178836616);
		if (script == null) {
			return;
		}
		ScriptContext context = Config.acquireScriptFrame((byte) 1);
		context.intLocals = new int[102894459 * script.intLocalCount];
		context.objectLocals = new Object[-1564191497 * script.objectLocalCount];
		int ints = 0;
		int objects = 0;
		// Starts at 1 because arguments[0] is the script id, not a local.
		for (int i = 1; i < args.length; i++) {
			// Other argument types are skipped; more ints or strings than there are locals throws
			// an index error.
			if (args[i] instanceof Integer) {
				context.intLocals[ints++] = ((Integer) args[i]).intValue();
			} else if (args[i] instanceof String) {
				context.objectLocals[objects++] = args[i];
			}
		}
		if (event.componentRef != null) {
			context.primaryFrame.component = event.componentRef;
			// The panel is the upper 16 bits of the decoded component id.
			context.primaryFrame.panel = ComponentRef.panels[(event.componentRef.id * -1206620715) >> 16];
		}
		ScriptEngine.execute(script, opLimit, context, -1648674484);
	}
}
