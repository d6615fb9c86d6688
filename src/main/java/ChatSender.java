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
}
