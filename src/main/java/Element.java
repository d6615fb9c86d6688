/**
 * One element of the loading screen, as the element factory (NodeFactory) builds it. The load
 * methods (init, load, prepare) fetch what the element draws; the readiness queries (isReady,
 * isLoaded) tell whether that is loaded; the draw methods (draw, render) draw it when their flag
 * is set. Each variant does the same as the others of its group. The element classes name these
 * methods in their own ways (LoadingElement, LoadingScreenElement, ProgressCallbacks), which
 * extend this interface and pass each method on to their own.
 */
public interface Element {

	/** The other load methods call this one unless an element names them otherwise. */
	void init();

	/**
	 * Every load overload goes to init, so an element that implements only init answers all of
	 * them.
	 */
	default void init(int unused) {
		init();
	}

	default void load() {
		init();
	}

	default void prepare() {
		init();
	}

	/** The other readiness queries call this one unless an element names them otherwise. */
	boolean isReady();

	/**
	 * Both overloads give isReady's answer.
	 */
	default boolean isReady(byte unused) {
		return isReady();
	}

	default boolean isLoaded() {
		return isReady();
	}

	/** The other draw methods call this one unless an element names them otherwise. */
	void draw(boolean visible);

	/**
	 * Both draw overloads go to draw(boolean) with the same flag.
	 */
	default void draw(boolean visible, byte unused) {
		draw(visible);
	}

	default void render(boolean visible) {
		draw(visible);
	}
}
