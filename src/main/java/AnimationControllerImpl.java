/**
 * The animation controller of one of an entity's display states; it keeps the entity it animates.
 */
public class AnimationControllerImpl extends AnimationController {
	PathingEntity entity;
	/** Set while the movement update has an idle sequence of the animation set playing. */
	boolean usingIdle;

	/**
	 * secondary goes to AnimationController; the entity is kept so the controller knows whom it
	 * animates.
	 */
	AnimationControllerImpl(PathingEntity entity, boolean secondary) {
		super(secondary);
		this.entity = entity;
	}

	/** Starts sequence id (-1 clears it), as playSequenceFlags. */
	final void play(int id, boolean randomStart, boolean restart, int unused) {
		this.playSequenceFlags(id, randomStart, restart, unused);
	}

	/**
	 * Gives the current sequence id; -1 means none is playing.
	 */
	final int getAnimationId(int unused) {
		return this.getSequenceIdChecked(unused);
	}
}
