/**
 * Contract for an object with active, enabled and locked states that can be switched and queried,
 * plus visibility, priority and a reset.
 */
public interface Activatable {

	public abstract boolean isActive();

	public abstract void activate();

	public abstract void deactivate();

	public abstract void setVisible(boolean visible, byte unused);

	public abstract void setPriority(int priority);

	public abstract void reset();
	
	public abstract void setEnabled(boolean enabled);
	
	public abstract boolean isEnabled(byte unused);
	
	public abstract void setLocked(boolean locked);
	
	public abstract boolean isLocked();
}
