/**
 * A loc backed by a LocEntity in the scenery slot, the third kind LocChange tests for.
 * LocSceneObject, the loc LocManager builds for every slot, is one. LocChange's paint calls hand
 * it the opener its model is next built with (writeState: LocEntity.setLighting).
 */
public interface DynamicSceneryLoc extends GroundDecorLoc {
	void writeState(FileOpener opener, int unused);

	default void setFileOpener(FileOpener opener, int unused) {
		// Both paint entry points forward to writeState, so overriding writeState covers them.
		writeState(opener, unused);
	}

	@Override
	default void applyConfig(FileOpener opener, int unused) {
		// Same as setFileOpener.
		writeState(opener, unused);
	}

	/**
	 * Plays the sequence on the loc's LocEntity: at once when delay is 0 or less, else after delay
	 * (LocEntity.queueMove). BaseComponent.addDecorations calls it for locs already animated.
	 */
	void queueMove(int seqId, int delay, byte unused);
}
