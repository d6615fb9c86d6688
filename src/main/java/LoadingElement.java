/**
 * One element of the loading screen (a sprite, text, box or bar). The load methods (setPriority,
 * activate, deactivate, reset) fetch what the element draws; the readiness queries (isEnabled,
 * isActive, isLocked) tell whether that is loaded; the draw methods (setVisible, setLocked,
 * setEnabled) draw it when their flag is set.
 */
public interface LoadingElement extends Element {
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

	/**
	 * Element's calls map onto the names here: init(int) to setPriority, init() to activate, load
	 * to deactivate, and prepare to reset.
	 */
	@Override
	default void init(int unused) {
		setPriority(unused);
	}

	@Override
	default void init() {
		activate();
	}

	@Override
	default void load() {
		deactivate();
	}

	@Override
	default void prepare() {
		reset();
	}

	/**
	 * The readiness and draw calls map the same way, and the byte is passed through unchanged.
	 */
	@Override
	default boolean isReady(byte unused) {
		return isEnabled(unused);
	}

	@Override
	default boolean isReady() {
		return isActive();
	}

	@Override
	default boolean isLoaded() {
		return isLocked();
	}

	@Override
	default void draw(boolean visible) {
		setLocked(visible);
	}

	@Override
	default void draw(boolean visible, byte unused) {
		setVisible(visible, unused);
	}

	@Override
	default void render(boolean visible) {
		setEnabled(visible);
	}
}
