/**
 * Applies a sine-shaped offset driven by a phase that starts at 0 and grows by speed times each
 * amount passed to advance or advanceBy. Each apply variant computes sin(phase) * amplitude and,
 * depending on mode, either adds it to one of the target's three values while translating the
 * volume along that axis, or rotates the volume by it about the X, Y or Z unit axis. The stream
 * constructor, loadParams and loadState all read a mode byte, then amplitude, then speed, so the
 * writer must use that order.
 */
public class OscillatingTransformEffect extends TransformEffect {
    float speed;
    float amplitude;
    SceneState mode;
    /**
     * Radians passed to Math.sin. At 0 the offset is 0, so applying before any advance moves
     * nothing.
     */
    float phase = 0.0F;

    /**
     * Reloading leaves phase untouched, so the oscillation continues from its current point with
     * the new amplitude and speed.
     */
    @Override
    public void loadParams(PacketBuffer buffer, int i) {
	mode = SceneState.getById(buffer.readUnsignedByte(-1130636365));
	amplitude = buffer.readFloat(-1080712617);
	speed = buffer.readFloat(-2136408352);
    }

    /**
     * Builds the effect from values instead of a stream; phase still starts at 0.
     */
    public OscillatingTransformEffect
	(int duration, SceneState mode, float amplitude, float speed) {
	super(duration);
	this.mode = mode;
	this.amplitude = amplitude;
	this.speed = speed;
    }

    OscillatingTransformEffect(int duration, PacketBuffer buffer) {
	super(duration);
	mode = SceneState.getById(buffer.readUnsignedByte(-1130636365));
	amplitude = buffer.readFloat(-910748791);
	speed = buffer.readFloat(-1983587069);
    }

    @Override
    public void loadState(PacketBuffer buffer) {
	mode = SceneState.getById(buffer.readUnsignedByte(-1130636365));
	amplitude = buffer.readFloat(-1894889057);
	speed = buffer.readFloat(-1311179557);
    }

    // Translates or rotates along the mode's axis by the sine of the current phase.
    @Override
    public void apply(FileBytes target, BoundingVolume volume, Matrix4 matrix) {
	// Example: amplitude 2 and phase π/2 give f = 2; phase π gives about 0, and 3π/2 gives -2, so
	// the swing is symmetric about the starting position.
	float f = (float) Math.sin((double) phase) * amplitude;
	if (mode == SceneState.TRANSLATE_X) {
	    // The stored value is read through a fixed multiplier, f is added, and the sum is cast to
	    // int, which truncates toward zero, before being stored through another multiplier. An f
	    // of 0.7 on a value of 5 leaves 5, while the volume still moves by 0.7.
	    target.valueA = ((int) ((float) (target.valueA * 307991869) + f) * -946869739);
	    volume.translate(f, 0.0F, 0.0F);
	} else if (mode == SceneState.TRANSLATE_Y) {
	    target.valueB = (-2052250193
			       * (int) (f + (float) (1374376271 * target.valueB)));
	    volume.translate(0.0F, f, 0.0F);
	} else if (SceneState.TRANSLATE_Z == mode) {
	    target.valueC = ((int) ((float) (target.valueC * 721884915) + f) * 447017531);
	    volume.translate(0.0F, 0.0F, f);
	} else if (mode == SceneState.ROTATE_X)
	    volume.rotate(1.0F, 0.0F, 0.0F, f);
	else if (SceneState.ROTATE_Y == mode)
	    volume.rotate(0.0F, 1.0F, 0.0F, f);
	else if (SceneState.ROTATE_Z == mode)
	    volume.rotate(0.0F, 0.0F, 1.0F, f);
    }

    /**
     * Advances phase exactly like advance: speed 0.5 and f 2 add 1 radian.
     */
    @Override
    public void advanceBy(float f, byte i) {
	phase += speed * f;
    }

    /**
     * Adds speed * f to phase; a negative f or speed runs the oscillation backwards.
     */
    @Override
    public void advance(float f) {
	phase += speed * f;
    }

    /**
     * Same computation and mode dispatch as apply. Calling it twice without advancing adds the
     * same offset to the target value twice.
     */
    @Override
    public void applyStep(FileBytes target, BoundingVolume volume, Matrix4 matrix) {
	float f = (float) Math.sin((double) phase) * amplitude;
	if (mode == SceneState.TRANSLATE_X) {
	    target.valueA = ((int) ((float) (target.valueA * 307991869) + f) * -946869739);
	    volume.translate(f, 0.0F, 0.0F);
	} else if (mode == SceneState.TRANSLATE_Y) {
	    target.valueB = (-2052250193
			       * (int) (f + (float) (1374376271 * target.valueB)));
	    volume.translate(0.0F, f, 0.0F);
	} else if (SceneState.TRANSLATE_Z == mode) {
	    target.valueC = ((int) ((float) (target.valueC * 721884915) + f) * 447017531);
	    volume.translate(0.0F, 0.0F, f);
	} else if (mode == SceneState.ROTATE_X)
	    volume.rotate(1.0F, 0.0F, 0.0F, f);
	else if (SceneState.ROTATE_Y == mode)
	    volume.rotate(0.0F, 1.0F, 0.0F, f);
	else if (SceneState.ROTATE_Z == mode)
	    volume.rotate(0.0F, 0.0F, 1.0F, f);
    }

    /**
     * Same body as apply, using the phase as last advanced.
     */
    @Override
    public void applyAt
	(FileBytes target, BoundingVolume volume, Matrix4 matrix, int i) {
	float f = (float) Math.sin((double) phase) * amplitude;
	if (mode == SceneState.TRANSLATE_X) {
	    target.valueA = ((int) ((float) (target.valueA * 307991869) + f) * -946869739);
	    volume.translate(f, 0.0F, 0.0F);
	} else if (mode == SceneState.TRANSLATE_Y) {
	    target.valueB = (-2052250193
			       * (int) (f + (float) (1374376271 * target.valueB)));
	    volume.translate(0.0F, f, 0.0F);
	} else if (SceneState.TRANSLATE_Z == mode) {
	    target.valueC = ((int) ((float) (target.valueC * 721884915) + f) * 447017531);
	    volume.translate(0.0F, 0.0F, f);
	} else if (mode == SceneState.ROTATE_X)
	    volume.rotate(1.0F, 0.0F, 0.0F, f);
	else if (SceneState.ROTATE_Y == mode)
	    volume.rotate(0.0F, 1.0F, 0.0F, f);
	else if (SceneState.ROTATE_Z == mode)
	    volume.rotate(0.0F, 0.0F, 1.0F, f);
    }

    /**
     * Same body again; a mode outside the six listed leaves target and volume unchanged.
     */
    @Override
    public void applyFrame
	(FileBytes target, BoundingVolume volume, Matrix4 matrix) {
	float f = (float) Math.sin((double) phase) * amplitude;
	if (mode == SceneState.TRANSLATE_X) {
	    target.valueA = ((int) ((float) (target.valueA * 307991869) + f) * -946869739);
	    volume.translate(f, 0.0F, 0.0F);
	} else if (mode == SceneState.TRANSLATE_Y) {
	    target.valueB = (-2052250193
			       * (int) (f + (float) (1374376271 * target.valueB)));
	    volume.translate(0.0F, f, 0.0F);
	} else if (SceneState.TRANSLATE_Z == mode) {
	    target.valueC = ((int) ((float) (target.valueC * 721884915) + f) * 447017531);
	    volume.translate(0.0F, 0.0F, f);
	} else if (mode == SceneState.ROTATE_X)
	    volume.rotate(1.0F, 0.0F, 0.0F, f);
	else if (SceneState.ROTATE_Y == mode)
	    volume.rotate(0.0F, 1.0F, 0.0F, f);
	else if (SceneState.ROTATE_Z == mode)
	    volume.rotate(0.0F, 0.0F, 1.0F, f);
    }
}
