/**
 * One element of the loading screen, as the element factory (NodeFactory) builds it. The load
 * methods (init, load, prepare) fetch what the element draws; the readiness queries (isReady,
 * isLoaded) tell whether that is loaded; the draw methods (draw, render) draw it when their flag
 * is set. Each variant does the same as the others of its group. The element classes name these
 * methods in their own ways (LoadingElement, LoadingScreenElement, ProgressCallbacks), which
 * extend this interface and pass each method on to their own.
 */
public interface Element {

	void init(int unused);

	void init();

	void load();

	void prepare();

	boolean isReady(byte unused);

	boolean isReady();

	boolean isLoaded();

	void draw(boolean visible);

	void draw(boolean visible, byte unused);

	void render(boolean visible);
}
