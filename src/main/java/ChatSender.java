/**
 * Client state flags: whether the game canvas has the focus (copied from Config.focused each
 * tick; a change is reported to the server), whether the console cursor is shown, and whether the
 * view needs a refresh.
 */
public class ChatSender {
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
	static ChatSender INDEXED = typeOne;
	static ChatSender KEYED = typeTwo;
	/** The kind an npc reports for itself. */
	static ChatSender DEFAULT = KEYED;
	// Stored multiplied by an encoding constant; read back as typeId * -1871563829.
	int typeId;

	ChatSender(int typeId) {
		this.typeId = typeId * 501209571;
	}
}
