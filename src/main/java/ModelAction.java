/**
 * An abstract base for model-based scene actions. After the base index it reads an object id byte,
 * a start-delay byte and a height-offset short. Its three readiness checks share one test: the
 * model definition is available and the object definition named by its scale is cached. Static
 * script helpers push a boolean or a player flag onto an int stack, and another drops cached fonts
 * and sprites.
 */
public abstract class ModelAction extends SceneAction {
	int offsetHeight;
	int objectId;
	int startDelay;

	ModelAction(PacketBuffer buffer) {
		super(buffer);
		objectId = buffer.readUnsignedByte((byte) -17) * -1146725215;
		startDelay = buffer.readUnsignedByte((byte) -114) * -1974995739;
		offsetHeight = buffer.readUnsignedShort(-1130636365) * 349358229;
	}

	@Override
	boolean canRun(int i) {
		ModelDefinition def = ColorTable3.modelLoaderContext.getModelDef(677283681 * objectId, -1468983533);
		// The non-short-circuit & evaluates both sides, so the object lookup runs even when the
		// model is not yet available.
		return def.isModelAvailable(-461053224) & ConfigBits.objDefinitionLoader.lookup(996477149 * def.scale, (short) -21391).isCached(-505448771);
	}

	@Override
	boolean isBlocked() {
		ModelDefinition def = ColorTable3.modelLoaderContext.getModelDef(677283681 * objectId, -1065511751);
		return def.isModelAvailable(-1487706051) & ConfigBits.objDefinitionLoader.lookup(996477149 * def.scale, (short) -19946).isCached(-2095909660);
	}

	@Override
	boolean isReady() {
		ModelDefinition def = ColorTable3.modelLoaderContext.getModelDef(677283681 * objectId, 408820185);
		return def.isModelAvailable(-1979096270) & ConfigBits.objDefinitionLoader.lookup(996477149 * def.scale, (short) -27389).isCached(-275509712);
	}

	static final void pushBoolVarState(ScriptContext context, byte b) {
		// The compound add raises intStackSize before the index is taken, so the value lands in
		// the slot just below the new size: 1 when enabled, 0 otherwise.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = context.activeState.enabled ? 1 : 0;
	}

	public static void clearCachedFonts(int i) {
		// Nulls ten static font and sprite references, so anything reading them afterwards gets
		// null.
		LinkedNode.sprite = null;
		CachedFontB.rightCap = null;
		SpriteStore.font = null;
		WidgetChecks.sprite = null;
		TextSetting.font = null;
		ShapeMasks.sprite = null;
		PlayerRank.sprite = null;
		CachedFontH.bottomRightCorner = null;
		AngleHelper.hud = null;
		EffectSettings.menuFontMetrics = null;
	}

	static final void pushPlayerFlag(ScriptContext context, int arg2) {
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = context.activePlayer.flag;
	}
}
