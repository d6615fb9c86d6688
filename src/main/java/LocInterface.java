/**
 * The location calls of a static scene location: its shape type and sizes, its animation and
 * interaction flags, and the drawing and release of its sub-model.
 */
public interface LocInterface extends SceneObject, Animable {
	@Override
	default void animate(int unused) {
		// An animation tick here only releases the sub-model through releaseModelA; nothing else
		// is moved on.
		releaseModelA(unused);
	}

	/** The shape is held in sizeX (built as getCachedModel's shape), the rotation in sizeY. */
	@Override
	default int getType(int unused) {
		return getSizeX(unused);
	}

	@Override
	default int getRotation(int unused) {
		return getSizeY(unused);
	}

	@Override
	default void releaseFromScene(RenderSettings settings, int unused) {
		// Taking the loc off the scene calls drawSubModelAlt with the same settings.
		drawSubModelAlt(settings, unused);
	}

	boolean hasSubModel();
	boolean isAnimated(byte opcode);
	boolean isInteractive(byte opcode);
	boolean isSolid2();
	boolean isStreamed();
	boolean isVisible();
	int getSizeX(int whatever);
	int getSizeXA();
	int getSizeXB();
	int getSizeY(int whatever);
	int getSizeYA();
	int getSizeYB();
	int getTypeId();
	void drawSubModel(RenderSettings renderSettings);
	void drawSubModel(RenderSettings renderSettings, int whatever);
	void drawSubModelA(RenderSettings renderSettings);
	void drawSubModelAlt(RenderSettings renderSettings, int whatever);
	void drawSubModelB(RenderSettings renderSettings);
	void drawSubModelC(RenderSettings renderSettings);
	void releaseModelA(int whatever);
	void releaseModelB();
	void releaseModelC();
}
