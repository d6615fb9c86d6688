/**
 * One element of the loading screen (a sprite, text, box or bar). The load methods (setPriority,
 * activate, deactivate, reset) fetch what the element draws; the readiness queries (isEnabled,
 * isActive, isLocked) tell whether that is loaded; the draw methods (setVisible, setLocked,
 * setEnabled) draw it when their flag is set.
 */
public interface LoadingElement {
	void setVisible(boolean visible, byte state);

	void setPriority(int unused);

	void activate();

	boolean isEnabled(byte unused);

	void deactivate();

	void setLocked(boolean locked);

	void reset();

	void setEnabled(boolean enabled);

	boolean isActive();

	boolean isLocked();
}
