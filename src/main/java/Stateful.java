/**
 * Lifecycle subtype re-declaring the reset, stop, pause and resume state operations.
 */
public interface Stateful extends Lifecycle {

	@Override
	public abstract void resetState();

	@Override
	public abstract void stopState();

	@Override
	public abstract void pauseState();

	@Override
	public abstract void resumeState();
}
