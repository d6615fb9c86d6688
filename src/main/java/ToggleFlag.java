/**
 * Wraps a 0 or 1 in flag instances, storing it encoded. fromValue maps a decoded 0 to OFF, a 1 to
 * ON and anything else to null. OSCILLATING and ALTERNATE hold the same numbers but are distinct
 * objects, so fromValue never returns them and identity comparisons with OFF or ON fail for them.
 * The remaining static methods compute a clamped, noise-based fog depth, run script operations on
 * a ScriptContext's int and object stacks, and read an animated sprite definition.
 */
public class ToggleFlag {

	static ToggleFlag ON;
	static ToggleFlag OFF = new ToggleFlag(0);
	/**
	 * The two kinds of transform effect TransformEffect.create builds, ids 0 and 1.
	 */
	static ToggleFlag OSCILLATING = new ToggleFlag(0);
	static ToggleFlag ALTERNATE = new ToggleFlag(1);
	int value;

	static {
		ON = new ToggleFlag(1);
	}

	ToggleFlag(int value_) {
		value = -1934828011 * value_;
	}

	public static ToggleFlag fromValue(int value_) {
		// Compares against the decoded values. ON is set in the static block during class
		// initialisation, so it is in place before fromValue can run.
		if(value_ == 57475389 * OFF.value) {
			return OFF;
		} else {
			return value_ == ON.value * 57475389 ? ON : null;
		}
	}

	static final int computeFogDepth(int worldX, int worldY, byte dummy) {
		// Sums three noise samples taken at scales 4, 2 and 1 with different offsets, each centred
		// by subtracting 128. Arithmetic shifts halve the second sample and quarter the third,
		// rounding negative values down.
		int fogLayer0Value = ArchiveIndex2.sampleNoise(worldX + 45365, worldY + 91923, 4, -588698624) - 128 + (ArchiveIndex2.sampleNoise(10294 + worldX, worldY + 37821, 2, -588698624) - 128 >> 1) + (ArchiveIndex2.sampleNoise(worldX, worldY, 1, -588698624) - 128 >> 2);
		// Example: if every sample is 128, the sum is 0 and the depth is 35. A sum of 100 gives
		// 65, which is clamped to 60. A sum of -10 gives -3.0, truncated to -3, so the depth is
		// 32.
		int fogDepth = 35 + (int)((double)fogLayer0Value * 0.3D);
		if(fogDepth < 10) {
			fogDepth = 10;
		} else if(fogDepth > 60) {
			fogDepth = 60;
		}

		return fogDepth;
	}

	static final void openInterfaceFromStack(ScriptContext context, int dummy) {
		// Pops packed; its bits above the lowest 16 select the panel, and the whole value is used
		// as the component id.
		int packed = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		MapLocCache.formatStringOperand(ComponentRef.getComponentById(packed), ComponentRef.panels[packed >> 16], context, -1815769349);
	}

	static final void pushCoordinates(ScriptContext context, int dummy) {
		// The subtracted constant is twice the one-slot step used elsewhere, so two ints are
		// popped at once. The lower slot becomes floorOffset and the next one heightOffset.
		context.intStackSize -= -1140365234;
		int floorOffset = context.intStack[context.intStackSize * 2028895127];
		int heightOffset = context.intStack[1 + context.intStackSize * 2028895127];
		CameraSystem.camera.setPosition(floorOffset, heightOffset, -1437021604);
	}

	static final void concatStringWithInt(ScriptContext context, int dummy) {
		// Pops the string first, then the int. The concatenation goes back onto the object stack
		// in the slot the string left, with the int formatted by ScaleBase.formatSignedInt.
		String str = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = str + ScaleBase.formatSignedInt(value, true, (byte) -120);
	}

	static final void isSettingOn(ScriptContext context, int dummy) {
		// Pushes 1 only when version6Setting's level is exactly 1; otherwise it pushes 0.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.version6Setting.getLevel(-2101492588) == 1 ? 1 : 0;
	}

	static final void isSettingAvailable(ScriptContext context, byte dummy) {
		// Pushes the availability of sharedByteSetting as 1 or 0.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.sharedByteSetting.isAvailable(1299851209) ? 1 : 0;
	}

	public static SpriteDef decodeDefinition(PacketBuffer buffer, int dummy) {
		// The base fields come first from buildDescriptor, followed by six ints in a fixed order.
		// The reads must follow the stream layout, so reordering them would shift every value.
		SpriteDef baseDef = PathingEntity.buildDescriptor(buffer, (short) 29732);
		int col0 = buffer.readInt(741048369);
		int col1 = buffer.readInt(-1921927029);
		int col2 = buffer.readInt(-2060744009);
		int col3 = buffer.readInt(450828213);
		int blend0 = buffer.readInt(815902268);
		int blend1 = buffer.readInt(-1424343731);
		// Each numeric base field is decoded with its own multiplier before being passed on;
		// spanMode and actionHandler are passed unchanged.
		return new AnimatedSpriteDef(baseDef.spanMode, baseDef.actionHandler, 1692985189 * baseDef.originX, -1643264885 * baseDef.originY, -1625577375 * baseDef.sizeX, baseDef.sizeY * -827947683, -172735191 * baseDef.rotation, baseDef.offsetX * -1299627293, baseDef.offsetY * 3864871, col0, col1, col2, col3, blend0, blend1);
	}
}
