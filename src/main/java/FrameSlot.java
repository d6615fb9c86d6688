/**
 * One layer of an AnimationController: the frame group and frame index of the current frame and of
 * the frame it blends into, loaded from the sequence's frame ids (group in the high 16 bits, frame
 * in the low 16). Layout chosen for flags: 0x1 when a loaded frame holds type-5 entries, 0x2 for
 * type-7 entries and 0x4 for type-8..10 entries (the TypeFlagsLoader ready/active/locked marks).
 */
public class FrameSlot {
	// read times -1116121279, written times 934230209
	int currentFrame;
	// read times -1842160931, written times 1712049525
	int nextFrame;
	// read times -1586054543, written times 81643153
	int flags;
	FlagGroupLoader currentFrames;
	FlagGroupLoader nextFrames;
	boolean ready;
	int loadedIndex = -1;
	int loadedNextIndex = -1;

	/**
	 * Loads the frame at frameIndex and, when nextFrameIndex is in range, the frame after it.
	 * Returns false while a frame group is not yet available; a later call retries.
	 */
	boolean load(ObjDefinitionLoader loader, ObjectDefinition4 sequence, int frameIndex, int nextFrameIndex,
			int[] frameIds, int unused) {
		// The same indices already loaded give true without touching the loader.
		if (ready && loadedIndex == frameIndex && loadedNextIndex == nextFrameIndex)
			return true;
		// Reset comes first, so any false return leaves the slot empty and not ready, and the next
		// call loads again.
		reset(0);
		if (frameIds == null || frameIndex < 0 || frameIndex >= frameIds.length)
			return false;
		int id = frameIds[frameIndex];
		// The unsigned shift keeps the group number positive when the top bit of the id is set.
		FlagGroupLoader frames = loader.getModelSprite(id >>> 16, 0);
		if (frames == null)
			return false;
		FlagGroupLoader next = null;
		int nextId = -1;
		if (nextFrameIndex >= 0 && nextFrameIndex < frameIds.length) {
			nextId = frameIds[nextFrameIndex];
			next = loader.getModelSprite(nextId >>> 16, 0);
			// A missing next group fails the whole load, even though the current frame is
			// available.
			if (next == null)
				return false;
		}
		currentFrames = frames;
		currentFrame = (id & 0xffff) * 934230209;
		nextFrames = next;
		// With no next frame in range, nextFrame holds -1.
		nextFrame = (next == null ? -1 : nextId & 0xffff) * 1712049525;
		// The flags combine both frames, e.g. 0x1 from the current and 0x4 from the next give 0x5.
		int bits = frameBits(frames, id & 0xffff);
		if (next != null)
			bits |= frameBits(next, nextId & 0xffff);
		flags = bits * 81643153;
		loadedIndex = frameIndex;
		loadedNextIndex = nextFrameIndex;
		ready = true;
		return true;
	}

	static int frameBits(FlagGroupLoader frames, int index) {
		int bits = 0;
		if (frames.isSlotReady(index))
			bits |= 0x1;
		if (frames.isSlotActive(index, 0))
			bits |= 0x2;
		if (frames.isSlotLocked(index, (byte) 0))
			bits |= 0x4;
		return bits;
	}

	/**
	 * Drops the loaded frames so the next load reads them again.
	 */
	void reset(int unused) {
		currentFrames = null;
		nextFrames = null;
		currentFrame = -1 * 934230209;
		nextFrame = -1 * 1712049525;
		flags = 0;
		ready = false;
		loadedIndex = -1;
		loadedNextIndex = -1;
	}

	/**
	 * The client's current window frame, the owner of the dialogs scripts open
	 * (SceneAction.openScriptDialog): TimeConverter.frame when set, else the first Frame above the
	 * root container (the rule DefinitionRegistry uses for its dialogs); null when there is none.
	 */
	static java.awt.Frame current(int dummy) {
		// The frame the client set wins over any frame found by walking the containers.
		if (TimeConverter.frame != null)
			return TimeConverter.frame;
		// Walks outward from the root container to the first enclosing Frame.
		for (java.awt.Container container = Cp1252Codec.getRootContainer((short) 21328); container != null; container = container.getParent()) {
			if (container instanceof java.awt.Frame)
				return (java.awt.Frame) container;
		}
		return null;
	}
}
