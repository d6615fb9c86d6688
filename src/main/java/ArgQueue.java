/**
 * Console commands left to run after a "pause"; they resume at ChatInput.argIndex once ChatInput.pauseUntil has passed.
 */
public class ArgQueue {
	/**
	 * Entries from ChatInput.argIndex on are the ones still to run.
	 */
	static String[] pendingArgs;
}
