/**
 * Looks up the camera's movement mode (a VisibilityCheck) by the id a script passes.
 * Ids chosen: the modes in their declaration order, SPRING 0, STEERING 1, FALLBACK 2.
 */
public class EventDispatcher2 {

	/**
	 * The array order is the id mapping; reordering it changes what scripts select.
	 */
	static final VisibilityCheck[] MODES = { VisibilityCheck.SPRING, VisibilityCheck.STEERING, VisibilityCheck.FALLBACK };

	/** The mode with this id, or null when no mode has it. */
	static VisibilityCheck getVisibilityCheck(int id, int unused) {
		// Negative and too-large ids both give null.
		if (id < 0 || id >= MODES.length)
			return null;
		return MODES[id];
	}
}
