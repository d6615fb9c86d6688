public class DefaultBufferEntry extends EntryNode {
	String label;
	int priority;

	DefaultBufferEntry() {
	}

	/**
	 * The argument is ignored. This flushes the shared DefaultsRegistry handler.
	 */
	static void flushDefaults(int i) {
		DefaultsRegistry.handler.flush(-2082890564);
	}

}
