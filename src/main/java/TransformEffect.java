/**
 * Base for effects read from a PacketBuffer. create returns an OscillatingTransformEffect for the
 * OSCILLATING flag, a ZAxisTransformStep for ALTERNATE, and null for any other flag, handing each
 * the duration and buffer. Subclasses load parameters, advance by elapsed amounts and apply
 * themselves to a target, volume and matrix; duration is stored through a fixed multiplier.
 */
public abstract class TransformEffect extends DualNode {
    public int duration;

    public abstract void loadParams(PacketBuffer buffer, int i);

    public abstract void loadState(PacketBuffer buffer);

    public abstract void apply(FileBytes target, BoundingVolume volume, Matrix4 matrix);

    public abstract void advance(float f);

    public abstract void applyAt
	(FileBytes target, BoundingVolume volume, Matrix4 matrix, int i);

    public abstract void applyFrame(FileBytes target, BoundingVolume volume, Matrix4 matrix);

    public abstract void applyStep
	(FileBytes target, BoundingVolume volume, Matrix4 matrix);

    public abstract void advanceBy(float f, byte i);

    public static TransformEffect create
	(int duration, ToggleFlag flag, PacketBuffer buffer) {
	if (flag == ToggleFlag.OSCILLATING)
	    return new OscillatingTransformEffect(duration, buffer);
	if (ToggleFlag.ALTERNATE == flag)
	    return new ZAxisTransformStep(duration, buffer);
	return null;
    }

    TransformEffect(int duration) {
	this.duration = duration * 243988763;
    }
}
