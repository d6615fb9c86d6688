/**
 * State of the developer console: its log lines, the line being typed with its cursor, the
 * scroll position, and a paused command list waiting to resume. Also holds the loading percent
 * shown while the client starts.
 *
 * Ints are kept encoded: lineCount reads through 607503411 (writes 128112379), lineHeight through
 * -1299676463, scrollPosition through 1642068191 (writes 194102047), backgroundAlpha through
 * 204068093, cursorPosition through -1862269843 (writes 708093285), argIndex through 1459594847
 * (writes 268055967) and percent through -1681736491 (writes 930651261). pauseUntil reads
 * through -2000173235612978033L and writes through -3387951815717344657L.
 */
public class ChatInput {
	/** Log lines, newest first; null until the console is set up. */
	static String[] lines;
	/**
	 * Write through 128112379; storing a plain count breaks every read through 607503411.
	 */
	static int lineCount;
	static int lineHeight;
	/** Index of the first line shown. */
	static int scrollPosition;
	/** Alpha of the console background; half covered. */
	static int backgroundAlpha = 128 * 816048213;
	/** The line being typed. */
	static String inputText = "";
	/**
	 * Encoded like lineCount; write through 708093285 so a read returns the index.
	 */
	static int cursorPosition;
	static int selectionStart;
	/** Set when the console is opened. */
	static boolean boolFlag;
	static int intCounter;
	/** Where log lines are copied to, when set. */
	static java.io.FileOutputStream logStream;
	/** A paused command list resumes at argIndex once the clock passes pauseUntil. */
	static int argIndex;
	/**
	 * Checked against the clock; while it is 0, a paused list is not held back.
	 */
	static long pauseUntil;
	/** The loading bar's percent. */
	static int percent;
}
