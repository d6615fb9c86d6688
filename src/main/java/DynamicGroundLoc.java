/**
 * A loc backed by a LocEntity in the ground decoration slot, the fourth kind LocChange tests for.
 * LocSceneObject, the loc LocManager builds for every slot, is one. LocChange's paint calls hand
 * it the opener its model is next built with (writeState: LocEntity.setLighting).
 */
public interface DynamicGroundLoc extends WallDecorLoc {
	void writeState(FileOpener opener, int unused);

	@Override
	default void setModelConfigWithFlag(FileOpener opener, byte unused) {
		// The ground-slot paint call goes straight to writeState.
		writeState(opener, unused);
	}

	/**
	 * Plays the sequence on the loc's LocEntity: at once when delay is 0 or less, else after delay
	 * (LocEntity.queueMove). BaseComponent.addDecorations calls it for locs already animated.
	 */
	void queueMove(int seqId, int delay, byte unused);
}
