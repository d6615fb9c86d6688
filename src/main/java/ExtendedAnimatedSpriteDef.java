/**
 * Extends AnimatedSpriteDef with a single extraFlags value, and every kind accessor returns
 * KIND_D. readExtendedAnimatedObject decodes an animated definition through
 * ToggleFlag.decodeDefinition; the cast throws ClassCastException if something else comes back. It
 * then reads one unsigned byte and rebuilds the object. Every inherited field is multiplied out of
 * its stored form first, because the constructor chain multiplies each argument again.
 */
public class ExtendedAnimatedSpriteDef extends AnimatedSpriteDef
{

	public int extraFlags;

	@Override
	public ElementKind getKind(byte unused) {
		return ElementKind.KIND_D;
	}

	@Override
	public ElementKind getPrimaryKind() {
		return ElementKind.KIND_D;
	}

	ExtendedAnimatedSpriteDef(SpanMode spanMode, ActionHandler actionHandler, int originX, int originY, int sizeX, int sizeY, int rotation, int offsetX, int offsetY, int delay, int speed, int startFrame, int endFrame, int loopCount, int flags, int extraFlags) {
		super(spanMode, actionHandler, originX, originY, sizeX, sizeY, rotation, offsetX, offsetY, delay, speed, startFrame, endFrame, loopCount, flags);
		this.extraFlags = -1801472429 * extraFlags;
	}

	@Override
	public ElementKind getTertiaryKind() {
		return ElementKind.KIND_D;
	}

	@Override
	public ElementKind getSecondaryKind() {
		return ElementKind.KIND_D;
	}

	public static SpriteDef readExtendedAnimatedObject(PacketBuffer buffer) {
		AnimatedSpriteDef base = (AnimatedSpriteDef)ToggleFlag.decodeDefinition(buffer, 586481787);
		int extraFlags = buffer.readUnsignedByte((byte) 0);
		return new ExtendedAnimatedSpriteDef(base.spanMode, base.actionHandler, 1692985189 * base.originX, base.originY * -1643264885, base.sizeX * -1625577375, base.sizeY * -827947683, -172735191 * base.rotation, base.offsetX * -1299627293, 3864871 * base.offsetY, base.delay * -708703943, base.speed * -1914247917, base.startFrame * -2062337967, base.endFrame * -321972857, base.loopCount * 2076464147, base.flags * 1894694105, extraFlags);
	}
}
