/**
 * One element of the loading screen: it loads what it draws, reports when that is ready, and
 * draws itself. The names are the ones SpriteLayoutBinding implements; the load, ready and draw
 * variants each do the same.
 */
public interface LoadingScreenElement {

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
