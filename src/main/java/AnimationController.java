/**
 * Plays one animation sequence held as an ObjectDefinition4. The start methods pick a sequence and
 * a starting frame, and advance and advanceBy spend elapsed time to move frameIndex,
 * nextFrameIndex, elapsedTime, delay and loopCount. The draw methods load the current and next
 * frames into FrameSlot objects through updateFrame and pass them to a ModelRenderer2 along with
 * the tween progress. A controller built with a secondary slot also loads and draws the sequence's
 * secondaryFrameIds next to the primary frames, and any step to another frame calls refreshFrames
 * to reset both slots. Many public methods forward to startSequence, resetTo or the shared
 * advancing code with fixed arguments, and each integer field is written with one multiplier and
 * read with another, so new code must reuse the same pairs.
 */
public class AnimationController {
	static ArchiveStore animationArchive;
	/**
	 * Holds the loaded current and next frames for sequence.frameIds; updateFrame fills it and
	 * refreshFrames resets it.
	 */
	FrameSlot primarySlot;
	/**
	 * Loaded frames for sequence.secondaryFrameIds; null unless the constructor got true, and used
	 * only while hasSecondary is set.
	 */
	FrameSlot secondarySlot;
	/**
	 * Sequence being played, or null after startSequence(-1); its id is read through sizeX.
	 */
	ObjectDefinition4 sequence;
	/**
	 * Time spent inside the current frame, compared against frameDurations[frameIndex] and passed
	 * to the renderer as tween progress; advance stores its leftover time here.
	 */
	int elapsedTime;
	/**
	 * Time still to wait before playback moves; advance uses it up first and steps frames only
	 * once it reaches zero.
	 */
	int delay;
	/**
	 * Passes made over the looping tail, changed only under LOOP_REPEAT; advance marks the
	 * sequence finished once it reaches sequence.mapIconId.
	 */
	int loopCount;
	/**
	 * Index into frameIds and frameDurations of the frame now shown.
	 */
	int frameIndex;
	/**
	 * Frame the renderer blends towards; when it would pass the end of frameIds it wraps back by
	 * clipType, or to 0 when clipType is -1 and restartAtEnd is set.
	 */
	int nextFrameIndex;
	/**
	 * True only while secondarySlot is non-null, which the constructor and every copy method
	 * maintain.
	 */
	boolean hasSecondary = false;
	/**
	 * Set by advance when the loop limit is reached or the frame index leaves frameIds; every
	 * start and reset clears it.
	 */
	boolean finished = false;
	/**
	 * Values stored in loopMode; advance tests only LOOP_REPEAT and LOOP_ONCE, so any other mode
	 * jumps back at the end without counting a pass.
	 */
	public static final int LOOP_REPEAT = 0;
	public static final int LOOP_BOUNCE = 1;
	public static final int LOOP_ONCE = 2;
	int loopMode = LOOP_REPEAT;
	/**
	 * Read only when clipType is -1, where it makes nextFrameIndex wrap to frame 0 at the end of
	 * frameIds.
	 */
	boolean restartAtEnd = false;
	public static int cycleCounter;
	public static ArchiveStore archiveStore;

	/**
	 * Starts sequence i at once in LOOP_REPEAT; randomStart picks a random frame and a random
	 * offset within it.
	 */
	public final void playSequence(int i, boolean randomStart) {
		this.playSequenceSimple(i, 0, LOOP_REPEAT, randomStart, 223966668);
	}

	/**
	 * Takes over the other controller's sequence and playback position, but not its loaded frames,
	 * loopMode or restartAtEnd. refreshFrames then resets this controller's own slots for the
	 * copied frame, and hasSecondary stays false if this controller was built without a secondary
	 * slot.
	 */
	public final void copyState(AnimationController other, int dummy) {
		this.sequence = other.sequence;
		this.finished = other.finished;
		this.hasSecondary = other.hasSecondary && this.secondarySlot != null;
		this.delay = 1 * other.delay;
		this.loopCount = 1 * other.loopCount;
		this.frameIndex = 1 * other.frameIndex;
		this.nextFrameIndex = 1 * other.nextFrameIndex;
		this.elapsedTime = 1 * other.elapsedTime;
		this.refreshFrames((short) 6269);
	}

	public final boolean hasSequence(int unused) {
		return this.sequence != null;
	}

	public final boolean isPaused(int unused) {
		// True while a start delay is still pending, meaning advance will spend time on the delay
		// before moving frames.
		return 0 != delay * 1913571125;
	}

	public final boolean isFinished() {
		return this.finished;
	}

	public final boolean isFinished(int unused) {
		return this.finished;
	}

	public final boolean isRunning(int unused) {
		return this.isActive();
	}

	public final void play(int i, int unused) {
		this.setSequence(i, unused);
	}

	/** Sets the loop mode (LOOP_REPEAT, LOOP_BOUNCE or LOOP_ONCE) of the playing sequence. */
	public final void setLoopMode(int looptype, byte unused) {
		this.loopMode = looptype * 1054200021;
	}

	/**
	 * Starts sequence i from frame 0 with a zero delay in LOOP_REPEAT, the same as
	 * restartSequence.
	 */
	public final void playSequenceDelayed(int i, int unused) {
		this.playSequenceSimple(i, 0, LOOP_REPEAT, false, 1995274970);
	}

	/**
	 * Starts sequence i from frame 0 in LOOP_REPEAT after waiting delay time units.
	 */
	public final void playSequenceOffset(int i, int delay, int unused) {
		this.playSequenceSimple(i, delay, LOOP_REPEAT, false, 1667430499);
	}

	/**
	 * Same copy as copyState; loopMode and restartAtEnd keep this controller's values.
	 */
	public final void copyStateFrom(AnimationController other) {
		this.sequence = other.sequence;
		this.finished = other.finished;
		this.hasSecondary = other.hasSecondary && this.secondarySlot != null;
		this.delay = 1 * other.delay;
		this.loopCount = 1 * other.loopCount;
		this.frameIndex = 1 * other.frameIndex;
		this.nextFrameIndex = 1 * other.nextFrameIndex;
		this.elapsedTime = 1 * other.elapsedTime;
		this.refreshFrames((short) 25820);
	}

	/**
	 * restart is stored in restartAtEnd; no delay and LOOP_REPEAT are used.
	 */
	public final void playSequenceFlags(int i, boolean randomStart, boolean restart, int dummy) {
		this.startSequence(i, 0, LOOP_REPEAT, randomStart, restart, -1624242018);
	}

	public final int getRemainingDelay() {
		return 1913571125 * delay;
	}

	/**
	 * Returns at once when i already matches the current sequence id, so calling it again does not
	 * restart playback. An i of -1 drops the sequence. Any other id fetches the sequence from
	 * GameContext.sequenceManager and resets every playback counter, and refreshFrames runs in
	 * both cases.
	 */
	final void startSequence(int i, int delay, int looptype, boolean randomStart, boolean restart, int dummy) {
		if (i != this.getSequenceIdChecked(-1002737336)) {
			if (i != -1) {
				if (null != this.sequence && 574614825 * this.sequence.sizeX == i) {
					if (0 == 717925157 * this.sequence.ambientSoundId) {
						return;
					}
				} else
					this.sequence = GameContext.sequenceManager.lookup(i, (short) -288);
				// Counters restart so a previous sequence's passes and delay do not carry over.
				this.loopCount = 0;
				this.delay = 103846685 * delay;
				this.loopMode = looptype * 1054200021;
				this.restartAtEnd = restart;
				// With randomStart the frame is uniform over frameIds and the offset is uniform
				// over that frame's duration; for example 8 frames give a start frame of 0 to 7,
				// and a duration of 5 gives an offset of 0 to 4.
				if (randomStart) {
					this.frameIndex = (int) (Math.random() * this.sequence.frameIds.length) * 548403263;
					this.elapsedTime = (int) (Math.random()
							* this.sequence.frameDurations[this.frameIndex * -1752172609]) * -851752413;
				} else {
					this.frameIndex = 0;
					this.elapsedTime = 0;
				}
				// The blend target is derived from frameIndex; if it falls outside frameIds it
				// takes the same fallback value resetTo stores for a one-frame sequence.
				this.nextFrameIndex = -699450885 + this.frameIndex * -968724667;
				if (-826873549 * this.nextFrameIndex < 0
						|| -826873549 * this.nextFrameIndex >= this.sequence.frameIds.length)
					this.nextFrameIndex = 699450885;
				// With no delay the start frame is announced now; with a delay, advance announces
				// it once the delay is used up.
				if (0 == this.delay * 1913571125)
					this.onFrameChanged(this.sequence, this.frameIndex * -1752172609, -622112678);
				this.finished = false;
			} else
				this.sequence = null;
			// Resets the slots both for a new sequence and for a cleared one.
			this.refreshFrames((short) 19166);
		}
	}

	public final boolean hasDelay(int unused) {
		return 0 != delay * 1913571125;
	}

	public final void playSequenceFrom(int i, int delay, int looptype, boolean randomStart) {
		this.startSequence(i, delay, looptype, randomStart, false, -1494446265);
	}

	/**
	 * Overwrites the pending delay without moving the frame or firing onFrameChanged.
	 */
	public final void setRemainingDelay(int i, byte unused) {
		this.delay = 103846685 * i;
	}

	/**
	 * Restarts the current sequence at frame 0 with no delay; a sequence must be set, because
	 * resetTo reads frameIds first.
	 */
	public final void resetSequence() {
		this.resetTo(0, -1991167099);
	}

	/**
	 * Draws two controllers blended through drawMaskedModel, and draws nothing unless both load
	 * their frames; because of the && the second is not loaded when the first fails. Each side
	 * supplies its current and next frames, elapsed time and current frame duration. The mask
	 * flags come from the first sequence's overlayDefinition, or null when it has none, and
	 * tweening is on if either sequence enables it.
	 */
	public static final void drawBlend(ModelRenderer2 model, AnimationController first,
			AnimationController second) {
		if (first.updateFrame(1614158788) && second.updateFrame(137779198)) {
			ObjectDefinition4 firstSequence = first.sequence;
			ObjectDefinition4 secondSequence = second.sequence;
			model.drawMaskedModel(first.primarySlot.currentFrames,
					first.primarySlot.currentFrame * -1116121279, first.primarySlot.nextFrames,
					-1842160931 * first.primarySlot.nextFrame, -2125679221 * first.elapsedTime,
					firstSequence.frameDurations[-1752172609 * first.frameIndex],
					second.primarySlot.currentFrames, -1116121279 * second.primarySlot.currentFrame,
					second.primarySlot.nextFrames, -1842160931 * second.primarySlot.nextFrame,
					second.elapsedTime * -2125679221, secondSequence.frameDurations[-1752172609 * second.frameIndex],
					(firstSequence.overlayDefinition != null ? firstSequence.overlayDefinition.flags : null),
					(firstSequence.tween | secondSequence.tween));
		}
	}

	void onSequenceStart(ObjectDefinition4 animation, int unused) {
	}

	/**
	 * secondary fixes once whether a secondary slot exists; the copy methods can later clear
	 * hasSecondary, but they never set it when there is no slot.
	 */
	AnimationController(boolean secondary) {
		this.hasSecondary = secondary;
		this.primarySlot = new FrameSlot();
		if (this.hasSecondary)
			this.secondarySlot = new FrameSlot();
		else
			this.secondarySlot = null;
	}

	void onSequenceEnd(ObjectDefinition4 animation, int unused) {
	}

	/**
	 * Loads the current and next frames and draws them shaded at x, y, tweened by elapsedTime over
	 * the current frame duration. A sequence must be set, since a null sequence throws
	 * NullPointerException on frameIds. The secondary layer is drawn only when this controller has
	 * one, the sequence defines secondaryFrameIds and the secondary slot reports ready.
	 */
	public final void drawAt(ModelRenderer2 renderer, int x, int y, byte unused) {
		if (null != this.sequence.frameIds && this.updateFrame(610309750)) {
			renderer.drawModelShaded(this.primarySlot.currentFrames,
					this.primarySlot.currentFrame * -1116121279, this.primarySlot.nextFrames,
					this.primarySlot.nextFrame * -1842160931, -2125679221 * this.elapsedTime,
					this.sequence.frameDurations[this.frameIndex * -1752172609], x, y, this.sequence.tween, null);
			if (this.hasSecondary && null != this.sequence.secondaryFrameIds
					&& this.secondarySlot.ready)
				renderer.drawModelShaded(this.secondarySlot.currentFrames,
						-1116121279 * this.secondarySlot.currentFrame, this.secondarySlot.nextFrames,
						this.secondarySlot.nextFrame * -1842160931, this.elapsedTime * -2125679221,
						this.sequence.frameDurations[-1752172609 * this.frameIndex], x, y, this.sequence.tween,
						null);
		}
	}

	/**
	 * Empty hook that receives the newly current frame index: on a start with no delay, when
	 * advance uses up a delay, on each step in advance, and on resets. A subclass can override it.
	 */
	void onFrameChanged(ObjectDefinition4 animation, int frame, int unused) {
	}

	/**
	 * Same copy as copyState.
	 */
	public final void copyStateInto(AnimationController other) {
		this.sequence = other.sequence;
		this.finished = other.finished;
		this.hasSecondary = other.hasSecondary && this.secondarySlot != null;
		this.delay = 1 * other.delay;
		this.loopCount = 1 * other.loopCount;
		this.frameIndex = 1 * other.frameIndex;
		this.nextFrameIndex = 1 * other.nextFrameIndex;
		this.elapsedTime = 1 * other.elapsedTime;
		this.refreshFrames((short) 11850);
	}

	/**
	 * Draws only the current frames through drawFrame, with no blend towards the next frame; like
	 * drawAt, it needs a sequence to be set.
	 */
	public final void drawPlain(ModelRenderer2 renderer, byte unused) {
		if (null != this.sequence.frameIds && this.updateFrame(-767063239)) {
			renderer.drawFrame(this.primarySlot.currentFrames,
					-1116121279 * this.primarySlot.currentFrame);
			if (this.hasSecondary && this.sequence.secondaryFrameIds != null
					&& this.secondarySlot.ready)
				renderer.drawFrame(this.secondarySlot.currentFrames,
						this.secondarySlot.currentFrame * -1116121279);
		}
	}

	public final boolean isSequenceDone(int unused) {
		return this.finished;
	}

	/**
	 * Clears loopCount only, so a LOOP_REPEAT sequence gets its full number of passes again
	 * without moving the frame.
	 */
	public final void resetLoopCounter(int unused) {
		this.loopCount = 0;
	}

	/**
	 * Same drawing as drawPlain.
	 */
	public final void drawFrames(ModelRenderer2 renderer) {
		if (null != this.sequence.frameIds && this.updateFrame(1923167012)) {
			renderer.drawFrame(this.primarySlot.currentFrames,
					-1116121279 * this.primarySlot.currentFrame);
			if (this.hasSecondary && this.sequence.secondaryFrameIds != null
					&& this.secondarySlot.ready)
				renderer.drawFrame(this.secondarySlot.currentFrames,
						this.secondarySlot.currentFrame * -1116121279);
		}
	}

	/**
	 * Shared entry for most start methods; it always passes false for restartAtEnd.
	 */
	public final void playSequenceSimple(int i, int delay, int looptype, boolean randomStart, int dummy) {
		this.startSequence(i, delay, looptype, randomStart, false, -1910935042);
	}

	/**
	 * Loads frameIndex and nextFrameIndex from frameIds into primarySlot. Only if that succeeds
	 * and a secondary layer is in use does it also load them from secondaryFrameIds into
	 * secondarySlot. Only the primary result is returned, so callers check secondarySlot.ready on
	 * their own, and it returns false with no sequence.
	 */
	final boolean updateFrame(int i) {
		if (this.sequence != null) {
			boolean success = this.primarySlot.load(GameContext.sequenceManager, this.sequence,
					this.frameIndex * -1752172609, this.nextFrameIndex * -826873549, this.sequence.frameIds,
					352868046);
			if (success && this.hasSecondary && null != this.sequence.secondaryFrameIds)
				this.secondarySlot.load(GameContext.sequenceManager, this.sequence,
						-1752172609 * this.frameIndex, this.nextFrameIndex * -826873549,
						this.sequence.secondaryFrameIds, 1141518950);
			return success;
		}
		return false;
	}

	/**
	 * Same copy as copyState.
	 */
	public final void copyStateOther(AnimationController other) {
		this.sequence = other.sequence;
		this.finished = other.finished;
		this.hasSecondary = other.hasSecondary && this.secondarySlot != null;
		this.delay = 1 * other.delay;
		this.loopCount = 1 * other.loopCount;
		this.frameIndex = 1 * other.frameIndex;
		this.nextFrameIndex = 1 * other.nextFrameIndex;
		this.elapsedTime = 1 * other.elapsedTime;
		this.refreshFrames((short) 17396);
	}

	public final boolean isLoaded() {
		return this.sequence != null;
	}

	public final int getDelayValue(byte unused) {
		return 1913571125 * delay;
	}

	/**
	 * True when a sequence is set; the same check as isLoaded and isAttached.
	 */
	public final boolean isActive() {
		return this.sequence != null;
	}

	public final boolean isActive(int unused) {
		return this.isActive();
	}

	/**
	 * A result of -1 means no sequence, which is the id startSequence treats as clearing.
	 */
	public final int getSequenceId() {
		return null != this.sequence ? this.sequence.sizeX * 574614825 : -1;
	}

	/**
	 * Same drawing as drawAt.
	 */
	public final void drawAtPosition(ModelRenderer2 renderer, int x, int y) {
		if (null != this.sequence.frameIds && this.updateFrame(-806937365)) {
			renderer.drawModelShaded(this.primarySlot.currentFrames,
					this.primarySlot.currentFrame * -1116121279, this.primarySlot.nextFrames,
					this.primarySlot.nextFrame * -1842160931, -2125679221 * this.elapsedTime,
					this.sequence.frameDurations[this.frameIndex * -1752172609], x, y, this.sequence.tween, null);
			if (this.hasSecondary && null != this.sequence.secondaryFrameIds
					&& this.secondarySlot.ready)
				renderer.drawModelShaded(this.secondarySlot.currentFrames,
						-1116121279 * this.secondarySlot.currentFrame, this.secondarySlot.nextFrames,
						this.secondarySlot.nextFrame * -1842160931, this.elapsedTime * -2125679221,
						this.sequence.frameDurations[-1752172609 * this.frameIndex], x, y, this.sequence.tween,
						null);
		}
	}

	/**
	 * Same drawing as drawAt.
	 */
	public final void drawOffset(ModelRenderer2 renderer, int x, int y) {
		if (null != this.sequence.frameIds && this.updateFrame(-224353521)) {
			renderer.drawModelShaded(this.primarySlot.currentFrames,
					this.primarySlot.currentFrame * -1116121279, this.primarySlot.nextFrames,
					this.primarySlot.nextFrame * -1842160931, -2125679221 * this.elapsedTime,
					this.sequence.frameDurations[this.frameIndex * -1752172609], x, y,
					this.sequence.tween, null);
			if (this.hasSecondary && null != this.sequence.secondaryFrameIds
					&& this.secondarySlot.ready)
				renderer.drawModelShaded(this.secondarySlot.currentFrames,
						-1116121279 * this.secondarySlot.currentFrame, this.secondarySlot.nextFrames,
						this.secondarySlot.nextFrame * -1842160931, this.elapsedTime * -2125679221,
						this.sequence.frameDurations[-1752172609 * this.frameIndex], x, y,
						this.sequence.tween, null);
		}
	}

	public final ObjectDefinition4 getSequence(int unused) {
		return this.sequence;
	}

	public final void setSequence(int i, int unused) {
		this.playSequenceSimple(i, 0, LOOP_REPEAT, false, 1687463111);
	}

	public final void restartSequence(int i) {
		this.playSequenceSimple(i, 0, LOOP_REPEAT, false, -1638676592);
	}

	public final void playSequenceAt(int i, int delay) {
		this.playSequenceSimple(i, delay, LOOP_REPEAT, false, 1967644788);
	}

	public final void resetPlayback() {
		this.resetTo(0, -2036734638);
	}

	public final void playSequenceLoop(int i, boolean randomStart) {
		this.playSequenceSimple(i, 0, LOOP_REPEAT, randomStart, -385511276);
	}

	/**
	 * Unlike drawAt, returns quietly when no sequence is set; it draws through drawAnimatedModel
	 * and passes layer on unchanged.
	 */
	public final void drawLayer(ModelRenderer2 renderer, int layer, byte unused) {
		if (null != this.sequence) {
			if (this.sequence.frameIds != null && this.updateFrame(-91094051)) {
				renderer.drawAnimatedModel(this.primarySlot.currentFrames,
						-1116121279 * this.primarySlot.currentFrame, this.primarySlot.nextFrames,
						this.primarySlot.nextFrame * -1842160931, this.elapsedTime * -2125679221,
						this.sequence.frameDurations[-1752172609 * this.frameIndex], layer,
						this.sequence.tween);
				if (this.hasSecondary && this.sequence.secondaryFrameIds != null && this.secondarySlot.ready)
					renderer.drawAnimatedModel(this.secondarySlot.currentFrames,
							-1116121279 * this.secondarySlot.currentFrame, this.secondarySlot.nextFrames,
							this.secondarySlot.nextFrame * -1842160931, -2125679221 * this.elapsedTime,
							this.sequence.frameDurations[-1752172609 * this.frameIndex], layer,
							this.sequence.tween);
			}
		}
	}

	public final void playSequenceRepeat(int i, boolean randomStart) {
		this.playSequenceSimple(i, 0, LOOP_REPEAT, randomStart, 1269924139);
	}

	public final void playSequenceHold(int i, boolean randomStart) {
		this.playSequenceSimple(i, 0, LOOP_REPEAT, randomStart, -1316482703);
	}

	public final void playSequenceChain(int i, boolean randomStart, boolean restart) {
		this.startSequence(i, 0, LOOP_REPEAT, randomStart, restart, -1512049099);
	}

	/**
	 * Resets both slots, skipping the secondary when hasSecondary is false, because secondarySlot
	 * may be null then.
	 */
	final void refreshFrames(short dummy) {
		this.primarySlot.reset(-1146999019);
		if (this.hasSecondary)
			this.secondarySlot.reset(-1850410341);
	}

	public final int getTimeLeft() {
		return 1913571125 * delay;
	}

	public final void playSequenceQueued(int i, boolean randomStart, boolean restart) {
		this.startSequence(i, 0, LOOP_REPEAT, randomStart, restart, -1868145872);
	}

	public final void playSequenceWithDelay(int i, int delay, int looptype, boolean randomStart) {
		this.startSequence(i, delay, looptype, randomStart, false, -1697813271);
	}

	public final void playSequenceStart(int i) {
		this.playSequenceSimple(i, 0, LOOP_REPEAT, false, 2080151655);
	}

	public final void playSequenceTimed(int i, boolean randomStart, boolean restart) {
		this.startSequence(i, 0, LOOP_REPEAT, randomStart, restart, -1535181321);
	}

	public final int getSequenceIdChecked(int unused) {
		return null != this.sequence ? this.sequence.sizeX * 574614825 : -1;
	}

	public final void playSequenceSpeed(int i, boolean randomStart, int dummy) {
		this.playSequenceSimple(i, 0, LOOP_REPEAT, randomStart, 1266802372);
	}

	public final void setDelay(int i) {
		this.delay = 103846685 * i;
	}

	/**
	 * Same drawing as drawLayer.
	 */
	public final void drawLayerAlt(ModelRenderer2 renderer, int layer) {
		if (null != this.sequence) {
			if (this.sequence.frameIds != null && this.updateFrame(-2046027684)) {
				renderer.drawAnimatedModel(this.primarySlot.currentFrames,
						-1116121279 * this.primarySlot.currentFrame, this.primarySlot.nextFrames,
						this.primarySlot.nextFrame * -1842160931, this.elapsedTime * -2125679221,
						this.sequence.frameDurations[-1752172609 * this.frameIndex], layer,
						this.sequence.tween);
				if (this.hasSecondary && this.sequence.secondaryFrameIds != null && this.secondarySlot.ready)
					renderer.drawAnimatedModel(this.secondarySlot.currentFrames,
							-1116121279 * this.secondarySlot.currentFrame, this.secondarySlot.nextFrames,
							this.secondarySlot.nextFrame * -1842160931, -2125679221 * this.elapsedTime,
							this.sequence.frameDurations[-1752172609 * this.frameIndex], layer,
							this.sequence.tween);
			}
		}
	}

	public final void playSequenceFast(int i, int delay) {
		this.playSequenceSimple(i, delay, LOOP_REPEAT, false, 183260725);
	}

	void onSequenceSwap(ObjectDefinition4 animation, int unused) {
	}

	public final boolean isAttached() {
		return this.sequence != null;
	}

	/**
	 * Same reset as resetTo, with the given start delay.
	 */
	public final void resetWithDelay(int delay) {
		this.frameIndex = 0;
		this.nextFrameIndex = -699450885 * (this.sequence.frameIds.length > 1 ? 1 : -1);
		this.elapsedTime = 0;
		this.finished = false;
		this.delay = delay * 103846685;
		this.loopCount = 0;
		if (((this.sequence != null ? 1 : 0) & (this.sequence.frameIds != null ? 1 : 0)) != 0) {
			this.onFrameChanged(this.sequence, this.frameIndex * -1752172609, -752237091);
			this.refreshFrames((short) 24889);
		}
	}

	public final boolean isSequenceEnded() {
		return this.finished;
	}

	public final void resetSequenceAlt(byte dummy) {
		this.resetTo(0, 1731557226);
	}

	public final void resetLoopCounterA() {
		this.loopCount = 0;
	}

	public final void resetLoopCounterB() {
		this.loopCount = 0;
	}

	public final void resetLoopCounterC() {
		this.loopCount = 0;
	}

	public final void playSequenceFlagged(int i, boolean randomStart, boolean restart) {
		this.startSequence(i, 0, LOOP_REPEAT, randomStart, restart, -1579543164);
	}

	public final void resetSequenceDefault() {
		this.resetTo(0, -1862809799);
	}

	public final int getSequenceIdSafe() {
		return null != this.sequence ? this.sequence.sizeX * 574614825 : -1;
	}

	/**
	 * Same reset as resetTo.
	 */
	public final void restartWithDelay(int delay) {
		this.frameIndex = 0;
		this.nextFrameIndex = -699450885 * (this.sequence.frameIds.length > 1 ? 1 : -1);
		this.elapsedTime = 0;
		this.finished = false;
		this.delay = delay * 103846685;
		this.loopCount = 0;
		if (((this.sequence != null ? 1 : 0) & (this.sequence.frameIds != null ? 1 : 0)) != 0) {
			this.onFrameChanged(this.sequence, this.frameIndex * -1752172609, -91073444);
			this.refreshFrames((short) 32018);
		}
	}

	/**
	 * ORs the flags of the loaded primary frames and, when a secondary layer is in use, those of
	 * the secondary frames; returns 0 if no sequence is set or the primary frames cannot be
	 * loaded.
	 */
	public final int getDrawFlags(byte unused) {
		if (this.updateFrame(-676419519)) {
			int drawflags = 0;
			if (this.updateFrame(-98745394)) {
				drawflags |= -1586054543 * this.primarySlot.flags;
				if (this.hasSecondary && this.sequence.secondaryFrameIds != null)
					drawflags |= -1586054543 * this.secondarySlot.flags;
			}
			return drawflags;
		}
		return 0;
	}

	/**
	 * Moves playback forward by amount time units and returns whether the frame data must be
	 * refreshed. The pending delay is used up first. The leftover time plus elapsedTime is then
	 * spent frame by frame against frameDurations, with a fast path for large steps, and what is
	 * left is stored back in elapsedTime. With no sequence or a zero amount it returns false and
	 * changes nothing.
	 */
	public final boolean advance(int amount, int unused) {
		if (null != this.sequence && 0 != amount) {
			// Example: with delay 3 and amount 5, the delay is cleared, 2 units remain and
			// onFrameChanged fires for the start frame. With an amount of 3 or less the delay just
			// shrinks and false is returned.
			if (1913571125 * this.delay > 0) {
				if (1913571125 * this.delay >= amount) {
					this.delay -= amount * 103846685;
					return false;
				}
				amount -= 1913571125 * this.delay;
				this.delay = 0;
				this.onFrameChanged(this.sequence, -1752172609 * this.frameIndex, -712367598);
			}
			// Example: elapsedTime 1 and amount 3 give remaining 4, which does not exceed a
			// current frame duration of 5, so no frame step happens and elapsedTime becomes 4.
			int remaining = amount + -2125679221 * this.elapsedTime;
			// Starts as true when the sequence or the static forceRefresh asks for a refresh on
			// every call.
			boolean changed = (this.sequence.alwaysRefresh | ObjectDefinition4.forceRefresh);
			// a large time step skips whole passes over the looping tail at once
			if (remaining > 100 && this.sequence.clipType * 1916058619 > 0) {
				// wrapThreshold is the first frame of the looping tail; for example, 5 frames with
				// clipType 2 give 3, so frames 3 and 4 repeat.
				int wrapThreshold = this.sequence.frameIds.length - this.sequence.clipType * 1916058619;
				while (-1752172609 * this.frameIndex < wrapThreshold
						&& remaining > this.sequence.frameDurations[-1752172609 * this.frameIndex]) {
					remaining -= this.sequence.frameDurations[-1752172609 * this.frameIndex];
					this.frameIndex += 548403263;
				}
				// Once the tail is reached, whole passes are removed at once: tail durations of 5
				// and 5 sum to 10, so a remaining of 137 counts 13 passes (only under LOOP_REPEAT)
				// and leaves 7. The tail durations must not sum to zero, or the division throws
				// ArithmeticException.
				if (this.frameIndex * -1752172609 >= wrapThreshold) {
					int loopDuration = 0;
					for (int i = wrapThreshold; i < this.sequence.frameIds.length; i++)
						loopDuration += this.sequence.frameDurations[i];
					if (this.loopMode * 1190717565 == LOOP_REPEAT)
						this.loopCount += -1273796009 * (remaining / loopDuration);
					remaining %= loopDuration;
				}
				// The fast path recomputes the blend target with the same end-of-frames wrap that
				// the per-frame loop uses.
				this.nextFrameIndex = -699450885 + this.frameIndex * -968724667;
				if (-826873549 * this.nextFrameIndex >= this.sequence.frameIds.length) {
					if (this.sequence.clipType * 1916058619 == -1 && this.restartAtEnd)
						this.nextFrameIndex = 0;
					else
						this.nextFrameIndex -= -1945882087 * this.sequence.clipType;
					if (-826873549 * this.nextFrameIndex < 0
							|| -826873549 * this.nextFrameIndex >= this.sequence.frameIds.length)
						this.nextFrameIndex = 699450885;
				}
				changed = true;
			}
			// Each pass spends one full frame; the loop stops once remaining fits inside the
			// current frame.
			while (remaining > this.sequence.frameDurations[-1752172609 * this.frameIndex]) {
				changed = true;
				remaining -= this.sequence.frameDurations[-1752172609 * this.frameIndex];
				this.frameIndex += 548403263;
				// Past the last frame, a clipType other than -1 and a mode other than LOOP_ONCE
				// move the index back into the tail, and LOOP_REPEAT also counts a pass.
				if (this.frameIndex * -1752172609 >= this.sequence.frameIds.length) {
					if (-1 != 1916058619 * this.sequence.clipType && this.loopMode * 1190717565 != LOOP_ONCE) {
						this.frameIndex -= this.sequence.clipType * 296381125;
						if (this.loopMode * 1190717565 == LOOP_REPEAT)
							this.loopCount -= 1273796009;
					}
					// Playback ends when loopCount reaches sequence.mapIconId or the index is
					// still outside frameIds, as happens with LOOP_ONCE or clipType -1; finished
					// is set and the leftover time stays in elapsedTime.
					if (2038243687 * this.loopCount >= this.sequence.mapIconId * 267878003
							|| -1752172609 * this.frameIndex < 0
							|| -1752172609 * this.frameIndex >= this.sequence.frameIds.length) {
						this.finished = true;
						break;
					}
				}
				// Each newly current frame is announced before its blend target is computed.
				this.onFrameChanged(this.sequence, this.frameIndex * -1752172609, -1567920123);
				this.nextFrameIndex = this.frameIndex * -968724667 - 699450885;
				if (this.nextFrameIndex * -826873549 >= this.sequence.frameIds.length) {
					if (1916058619 * this.sequence.clipType == -1 && this.restartAtEnd)
						this.nextFrameIndex = 0;
					else
						this.nextFrameIndex -= this.sequence.clipType * -1945882087;
					if (this.nextFrameIndex * -826873549 < 0
							|| this.nextFrameIndex * -826873549 >= this.sequence.frameIds.length)
						this.nextFrameIndex = 699450885;
				}
			}
			// This leftover time is what isFrameReady adds to the next step.
			this.elapsedTime = remaining * -851752413;
			// The slots are reset only when a frame moved or a refresh is forced.
			if (changed)
				this.refreshFrames((short) 8590);
			return changed;
		}
		return false;
	}

	/**
	 * Same algorithm as advance; a change to one must be made to the other.
	 */
	public final boolean advanceBy(int amount) {
		if (null != this.sequence && 0 != amount) {
			if (1913571125 * this.delay > 0) {
				if (1913571125 * this.delay >= amount) {
					this.delay -= amount * 103846685;
					return false;
				}
				amount -= 1913571125 * this.delay;
				this.delay = 0;
				this.onFrameChanged(this.sequence, -1752172609 * this.frameIndex, -613956886);
			}
			int remaining = amount + -2125679221 * this.elapsedTime;
			boolean changed = (this.sequence.alwaysRefresh | ObjectDefinition4.forceRefresh);
			// a large time step skips whole passes over the looping tail at once
			if (remaining > 100 && this.sequence.clipType * 1916058619 > 0) {
				int wrapThreshold = this.sequence.frameIds.length - this.sequence.clipType * 1916058619;
				while (-1752172609 * this.frameIndex < wrapThreshold
						&& remaining > this.sequence.frameDurations[-1752172609 * this.frameIndex]) {
					remaining -= this.sequence.frameDurations[-1752172609 * this.frameIndex];
					this.frameIndex += 548403263;
				}
				if (this.frameIndex * -1752172609 >= wrapThreshold) {
					int loopDuration = 0;
					for (int i = wrapThreshold; i < this.sequence.frameIds.length; i++)
						loopDuration += this.sequence.frameDurations[i];
					if (this.loopMode * 1190717565 == LOOP_REPEAT)
						this.loopCount += -1273796009 * (remaining / loopDuration);
					remaining %= loopDuration;
				}
				this.nextFrameIndex = -699450885 + this.frameIndex * -968724667;
				if (-826873549 * this.nextFrameIndex >= this.sequence.frameIds.length) {
					if (this.sequence.clipType * 1916058619 == -1 && this.restartAtEnd)
						this.nextFrameIndex = 0;
					else
						this.nextFrameIndex -= -1945882087 * this.sequence.clipType;
					if (-826873549 * this.nextFrameIndex < 0
							|| -826873549 * this.nextFrameIndex >= this.sequence.frameIds.length)
						this.nextFrameIndex = 699450885;
				}
				changed = true;
			}
			while (remaining > this.sequence.frameDurations[-1752172609 * this.frameIndex]) {
				changed = true;
				remaining -= this.sequence.frameDurations[-1752172609 * this.frameIndex];
				this.frameIndex += 548403263;
				if (this.frameIndex * -1752172609 >= this.sequence.frameIds.length) {
					if (-1 != 1916058619 * this.sequence.clipType && this.loopMode * 1190717565 != LOOP_ONCE) {
						this.frameIndex -= this.sequence.clipType * 296381125;
						if (this.loopMode * 1190717565 == LOOP_REPEAT)
							this.loopCount -= 1273796009;
					}
					if (2038243687 * this.loopCount >= this.sequence.mapIconId * 267878003
							|| -1752172609 * this.frameIndex < 0
							|| -1752172609 * this.frameIndex >= this.sequence.frameIds.length) {
						this.finished = true;
						break;
					}
				}
				this.onFrameChanged(this.sequence, this.frameIndex * -1752172609, -1022572781);
				this.nextFrameIndex = this.frameIndex * -968724667 - 699450885;
				if (this.nextFrameIndex * -826873549 >= this.sequence.frameIds.length) {
					if (1916058619 * this.sequence.clipType == -1 && this.restartAtEnd)
						this.nextFrameIndex = 0;
					else
						this.nextFrameIndex -= this.sequence.clipType * -1945882087;
					if (this.nextFrameIndex * -826873549 < 0
							|| this.nextFrameIndex * -826873549 >= this.sequence.frameIds.length)
						this.nextFrameIndex = 699450885;
				}
			}
			this.elapsedTime = remaining * -851752413;
			if (changed)
				this.refreshFrames((short) 25193);
			return changed;
		}
		return false;
	}

	/**
	 * Predicts, without changing state, whether advance(i) would step a frame. It returns false
	 * with no sequence or when i does not exceed the pending delay; otherwise it returns true when
	 * alwaysRefresh is set or the time left after the delay plus elapsedTime exceeds the current
	 * frame duration. Example: delay 2, i 5, elapsedTime 3 and duration 5 give 3 + 3 = 6 > 5, so
	 * true. Unlike advance, it does not read ObjectDefinition4.forceRefresh.
	 */
	public final boolean isFrameReady(int i, byte unused) {
		int remaining;
		if (null == this.sequence | (remaining = i - 1913571125 * this.delay) <= 0)
			return false;
		return (this.sequence.alwaysRefresh
				| remaining + this.elapsedTime * -2125679221 > this.sequence.frameDurations[-1752172609 * this.frameIndex]);
	}

	/**
	 * Same check as isFrameReady.
	 */
	public final boolean isFrameDue(int i) {
		int remaining;
		if (null == this.sequence | (remaining = i - 1913571125 * this.delay) <= 0)
			return false;
		return (this.sequence.alwaysRefresh
				| remaining + this.elapsedTime * -2125679221 > this.sequence.frameDurations[-1752172609 * this.frameIndex]);
	}

	/**
	 * Same check as isFrameReady.
	 */
	public final boolean isTimeToAdvance(int i) {
		int remaining;
		if (null == this.sequence | (remaining = i - 1913571125 * this.delay) <= 0)
			return false;
		return (this.sequence.alwaysRefresh
				| remaining + this.elapsedTime * -2125679221 > this.sequence.frameDurations[-1752172609 * this.frameIndex]);
	}

	/**
	 * Same check as isFrameReady.
	 */
	public final boolean isAdvanceReady(int i) {
		int remaining;
		if (null == this.sequence | (remaining = i - 1913571125 * this.delay) <= 0)
			return false;
		return (this.sequence.alwaysRefresh
				| remaining + this.elapsedTime * -2125679221 > this.sequence.frameDurations[-1752172609 * this.frameIndex]);
	}

	/**
	 * Restarts the current sequence at frame 0 with the given delay and a cleared loop count,
	 * setting nextFrameIndex according to whether there is more than one frame. A sequence with
	 * frameIds must be set, because frameIds is read before the guard. onFrameChanged fires for
	 * frame 0 at once, even when a delay is given.
	 */
	public final void resetTo(int delay, int unused) {
		this.frameIndex = 0;
		this.nextFrameIndex = -699450885 * (this.sequence.frameIds.length > 1 ? 1 : -1);
		this.elapsedTime = 0;
		this.finished = false;
		this.delay = delay * 103846685;
		this.loopCount = 0;
		if (((this.sequence != null ? 1 : 0) & (this.sequence.frameIds != null ? 1 : 0)) != 0) {
			this.onFrameChanged(this.sequence, this.frameIndex * -1752172609, -1285440404);
			this.refreshFrames((short) 15728);
		}
	}

	/**
	 * Same slot reset as refreshFrames.
	 */
	final void flushFrames() {
		this.primarySlot.reset(-1957190441);
		if (this.hasSecondary)
			this.secondarySlot.reset(-1696458317);
	}

	/**
	 * Same slot reset as refreshFrames.
	 */
	final void clearFrames() {
		this.primarySlot.reset(159318826);
		if (this.hasSecondary)
			this.secondarySlot.reset(-230967996);
	}

	/**
	 * Same slot reset as refreshFrames.
	 */
	final void invalidateFrames() {
		this.primarySlot.reset(691509031);
		if (this.hasSecondary)
			this.secondarySlot.reset(-199145476);
	}

	/**
	 * Pops the top entry of the script's object stack into component.text; objectStackSize is
	 * reduced first, and the new size indexes the popped entry. An entry that is not a String
	 * throws ClassCastException.
	 */
	static final void popStringArg(ComponentRef component, Panel panel, ScriptContext context, int i) {
		component.text = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
	}

	/**
	 * Draws the click-cross sprite at the mouse cross position for states 1 and 2, and nothing for
	 * other states. The timer divided by 100 picks the animation step, and state 2 uses the
	 * sprites 4 places further on: a timer reading of 250 selects sprite 2 in state 1 and sprite 6
	 * in state 2.
	 */
	static final void drawMouseCross(int unused1, int unused2, int unused3, int unused4, int dummy) {
		int mouseX = client.mouseCrossX * -561388479;
		int mouseY = -369022227 * client.mouseCrossY;
		if (1 == 108388525 * client.mouseCrossState) {
			// The sprite is placed 8 pixels left of and above the cross point.
			CacheHolderC.crossSprites[609226547 * client.mouseCrossTimer / 100].draw(mouseX - 8, mouseY - 8);
		}
		if (108388525 * client.mouseCrossState == 2)
			CacheHolderC.crossSprites[(client.mouseCrossTimer * 609226547 / 100 + 4)].draw(mouseX - 8,
					mouseY - 8);
	}
}
