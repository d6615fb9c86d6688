/**
 * A loc backed by a LocEntity, the first kind LocChange tests for (LocSceneObject.2's class).
 * LocChange's paint calls hand it the opener its model is next built with.
 */
public interface DynamicWallLoc extends InteractiveLoc {
	void applyUpdate(FileOpener opener, int unused);

	/**
	 * Plays the sequence on the loc's LocEntity: at once when delay is 0 or less, else after delay
	 * (LocEntity.queueMove). BaseComponent.addDecorations calls it for locs already animated.
	 */
	void queueMove(int seqId, int delay, byte unused);
}
