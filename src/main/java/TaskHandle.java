/**
 * The lookup job whose result the game tick reports to the server (ModelRecordStore): asked for
 * 30 seconds after the last report, sent once its value is no longer -1, and dropped when the
 * game resets.
 */
public class TaskHandle {
	/**
	 * Null while no lookup is pending, including after a game reset.
	 */
	static FrameCache pendingJob;
}
