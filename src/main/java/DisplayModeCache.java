/**
 * The full-screen display modes the client offers, filtered and sorted by area once by
 * TypeSlot.getAvailableResolutions and kept here afterwards.
 */
public class DisplayModeCache {
	/**
	 * Null until getAvailableResolutions first runs.
	 */
	static DisplayDescriptor[] modes;
}
