/**
 * The state of the client's refreshable buffer (ToggleMode.refreshBuffer): the last value it was
 * refreshed with and how many refreshes it has taken since it was created.
 */
public class BufferState {
	/**
	 * The one shared buffer state; refresh changes this instance in place.
	 */
	static BufferState buffer = new BufferState();

	int value;
	int refreshCount;
	boolean dirty;

	/** Takes value as the buffer's new value and marks the buffer for a redraw. */
	void refresh(int value, int dummy) {
		this.value = value;
		// Counts every refresh, even one with an unchanged value; nothing here resets it.
		this.refreshCount++;
		this.dirty = true;
	}
}
