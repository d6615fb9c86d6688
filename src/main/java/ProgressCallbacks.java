/**
 * An element of the loading screen (ProgressBar): it tells whether its sprites are loaded, builds
 * its label font, and draws itself and its label.
 */
public interface ProgressCallbacks extends Element {
	boolean areConditionsMet();

	boolean areBothConditionsMet();

	boolean isActive(byte world);

	void drawLabel(boolean opaque, byte world);

	void drawLabelFrame(boolean opaque);

	void drawLabelFrameAlt(boolean opaque);

	void refreshLabelA();

	void refreshLabelB();

	void refreshLabelC(int string);

	void refreshLabelD();

	/**
	 * Each Element default forwards to one label method, so an implementer supplies only the
	 * abstract methods above.
	 */
	@Override
	default void init(int unused) {
		// The int given to init is passed on as refreshLabelC's argument.
		refreshLabelC(unused);
	}

	@Override
	default void init() {
		refreshLabelA();
	}

	@Override
	default void load() {
		refreshLabelB();
	}

	@Override
	default void prepare() {
		refreshLabelD();
	}

	@Override
	default boolean isReady(byte unused) {
		// The byte given to isReady and to draw(boolean, byte) is passed on as the world argument.
		return isActive(unused);
	}

	@Override
	default boolean isReady() {
		return areConditionsMet();
	}

	@Override
	default boolean isLoaded() {
		return areBothConditionsMet();
	}

	@Override
	default void draw(boolean visible, byte unused) {
		drawLabel(visible, unused);
	}

	@Override
	default void draw(boolean visible) {
		drawLabelFrame(visible);
	}

	@Override
	default void render(boolean visible) {
		drawLabelFrameAlt(visible);
	}
}
