public class DefaultBufferEntry extends EntryNode {
	String label;
	int priority;

	DefaultBufferEntry() {
	}

	/**
	 * The argument is ignored. This asks the loading screen's task to redraw (no null check).
	 */
	static void flushDefaults(int i) {
		SessionState.loadTask.refresh(-2082890564);
	}

}
