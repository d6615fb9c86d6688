/**
 * The four state transitions of a component: reset, stop, pause and resume.
 */
public interface Lifecycle {
	void resetState();

	void stopState();

	void pauseState();

	void resumeState();
}
