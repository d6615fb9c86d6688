/**
 * One input event queued during the frame and reported to the server: its code and the time it
 * happened, in milliseconds on the clock the frame's deltas are measured with.
 */
public interface InputEvent {
	/**
	 * Timestamps share the frame clock, so their differences give elapsed milliseconds.
	 */
	long getTimestamp(int unused);

	int getCode(byte unused);
}
