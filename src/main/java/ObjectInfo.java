/**
 * The object calls of a scenery object: its location id, sizes and heights, its visibility, and
 * the queueing and release of its effect model.
 */
public interface ObjectInfo extends SceneObject, Animable {
	/**
	 * These defaults forward Animable and SceneObject calls to the object methods below, so an
	 * implementer supplies only those.
	 */
	@Override
	default void animate(int unused) {
		releaseModel(unused);
	}

	@Override
	default int getId(int unused) {
		return getLocId(unused);
	}

	/** The shape is held in sizeY (built as createModel's shape), the rotation in sizeX. */
	@Override
	default int getType(int unused) {
		return getHeight(unused);
	}

	@Override
	default int getRotation(int unused) {
		return getSizeX(unused);
	}

	/**
	 * Leaving the scene submits the effect through submitEffectAlt with the same settings.
	 */
	@Override
	default void releaseFromScene(RenderSettings settings, int unused) {
		submitEffectAlt(settings, unused);
	}

	boolean isAnimatedFlag();
	boolean isCached(byte unused);
	boolean isInteractive();
	boolean isSolid(byte unused);
	boolean isVisible();
	int getHeight(int unused);
	int getHeightAltValue();
	int getHeightValue();
	int getLocId(int unused);
	int getLocIdValue();
	int getSizeX(int unused);
	int getWidth();
	int getWidthAlt();
	void freeModel();
	void queueEffect(RenderSettings renderer);
	void releaseModel();
	void releaseModel(int unused);
	void sendEffect(RenderSettings renderer);
	void submitEffect(RenderSettings renderer);
	void submitEffect(RenderSettings renderer, int unused);
	void submitEffectAlt(RenderSettings renderer);
	void submitEffectAlt(RenderSettings renderer, int unused);
}
