/**
 * How many scene contexts the ring in ScriptHelper.sceneContexts holds; PriorityLevel resets it
 * when a new quality level reallocates the ring.
 */
public class ModeState {
	/**
	 * Static, so one count serves the single shared ring.
	 */
	static int count;
}
