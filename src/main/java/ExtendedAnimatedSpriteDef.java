/**
 * Adds one extra field to AnimatedSpriteDef. Every kind getter returns KIND_D.
 */
public class ExtendedAnimatedSpriteDef extends AnimatedSpriteDef
{

	public int extraFlags;

	@Override
	public ElementKind getKind(byte var1) {
		return ElementKind.KIND_D;
	}

	@Override
	public ElementKind getPrimaryKind() {
		return ElementKind.KIND_D;
	}

	ExtendedAnimatedSpriteDef(SpanMode var1, ActionHandler var2, int var3, int var4, int var5, int var6, int var7, int var8, int var9, int var10, int var11, int var12, int var13, int var14, int var15, int var16) {
		super(var1, var2, var3, var4, var5, var6, var7, var8, var9, var10, var11, var12, var13, var14, var15);
		this.extraFlags = -1801472429 * var16;
	}

	@Override
	public ElementKind getTertiaryKind() {
		return ElementKind.KIND_D;
	}

	@Override
	public ElementKind getSecondaryKind() {
		return ElementKind.KIND_D;
	}

	public static SpriteDef readExtendedAnimatedObject(PacketBuffer var0) {
		// The cast throws ClassCastException if the decoded definition is not an
		// AnimatedSpriteDef.
		AnimatedSpriteDef var1 = (AnimatedSpriteDef)ToggleFlag.decodeDefinition(var0, 586481787);
		// extraFlags comes from one unsigned byte, so it ranges from 0 to 255. The other fields
		// are copied through the same paired factors as the animated reader.
		int var2 = var0.readUnsignedByte((byte) 0);
		return new ExtendedAnimatedSpriteDef(var1.spanMode, var1.actionHandler, 1692985189 * var1.originX, var1.originY * -1643264885, var1.sizeX * -1625577375, var1.sizeY * -827947683, -172735191 * var1.rotation, var1.offsetX * -1299627293, 3864871 * var1.offsetY, var1.delay * -708703943, var1.speed * -1914247917, var1.startFrame * -2062337967, var1.endFrame * -321972857, var1.loopCount * 2076464147, var1.flags * 1894694105, var2);
	}
}
