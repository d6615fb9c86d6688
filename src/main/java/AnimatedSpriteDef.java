import java.awt.Component;

/**
 * Adds timing and frame fields to SpriteDef. Every kind getter returns KIND_C.
 */
public class AnimatedSpriteDef extends SpriteDef
{

	public int speed;

	public int delay;

	public int endFrame;

	public int startFrame;

	public int loopCount;

	public int flags;

	static SocketStream socketStream;

	@Override
	public ElementKind getTertiaryKind() {
		return ElementKind.KIND_C;
	}

	@Override
	public ElementKind getKind(byte var1) {
		return ElementKind.KIND_C;
	}

	@Override
	public ElementKind getPrimaryKind() {
		return ElementKind.KIND_C;
	}

	AnimatedSpriteDef(SpanMode var1, ActionHandler var2, int var3, int var4, int var5, int var6, int var7, int var8, int var9, int var10, int var11, int var12, int var13, int var14, int var15) {
		super(var1, var2, var3, var4, var5, var6, var7, var8, var9);
		this.delay = -120842999 * var10;
		this.speed = var11 * -204952293;
		this.startFrame = -606007119 * var12;
		this.endFrame = 16949303 * var13;
		this.loopCount = var14 * 1138267675;
		this.flags = var15 * 1041105769;
	}

	@Override
	public ElementKind getSecondaryKind() {
		return ElementKind.KIND_C;
	}

	/**
	 * The base fields are read first, then six ints: delay, speed, startFrame, endFrame, loopCount
	 * and flags, in that order.
	 */
	public static SpriteDef readAnimatedObject(PacketBuffer var0) {
		SpriteDef var1 = PathingEntity.buildDescriptor(var0, (short) 22374);
		int var2 = var0.readInt(-147853841);
		int var3 = var0.readInt(209507367);
		int var4 = var0.readInt(570874939);
		int var5 = var0.readInt(-90897392);
		int var6 = var0.readInt(-1897233321);
		int var7 = var0.readInt(-1826504049);
		// Each base field is multiplied by a factor here and scaled again by the SpriteDef
		// constructor. These factors are paired with the constructor's and must change together.
		return new AnimatedSpriteDef(var1.spanMode, var1.actionHandler, var1.originX * 1692985189, var1.originY * -1643264885, var1.sizeX * -1625577375, var1.sizeY * -827947683, var1.rotation * -172735191, var1.offsetX * -1299627293, 3864871 * var1.offsetY, var2, var3, var4, var5, var6, var7);
	}

	static void updateLoadingIndicator(int var0) {
		// A login state with no connection maps to 3 and with a connection to 7. States 3, 15 and
		// 16 map to 17. Any other state changes nothing.
		if (DebugTrace.isSpecialType(906940163 * client.gameState, -691023250)) {
			if (client.connectionHolder.getConnection(-1465452187) == null) {
				AsyncOutputBuffer.handleStateChange(3, -1886923656);
			} else {
				AsyncOutputBuffer.handleStateChange(7, 2030780487);
			}
		} else if (3 == 906940163 * client.gameState || 906940163 * client.gameState == 16) {
			AsyncOutputBuffer.handleStateChange(17, -1115873734);
		} else if (906940163 * client.gameState == 15) {
			AsyncOutputBuffer.handleStateChange(17, -1513227152);
		}
	}

	static void resetSelection(int var0, int var1) {
		// The stamp is set and the state map is cleared together.
		ItemContainer.cacheStamp = var0 * -483754431;
		ItemContainer.modelCache.clear(321052388);
	}

	static final void pushNodeSize(ScriptContext var0, short var1) {
		// altSlot selects primarySlot, otherwise secondarySlot.
		ComponentRef var2 = (var0.useSecondaryFrame ? var0.secondaryFrame : var0.primaryFrame).component;
		var0.intStack[(var0.intStackSize += 1577301031) * 2028895127 - 1] = var2.slot * -713587729;
	}

	public static MouseInput createComponentWrapper(Component var0, int var1) {
		return new MouseInput(var0);
	}

	static final void openDialogIfChanged(ScriptContext var0, int var1) {
		int var2 = var0.intStack[(var0.intStackSize -= 1577301031) * 2028895127];
		// The value is always popped. The scene switch, settings write, flag clear and timer reset
		// happen only when the id differs from the current scene.
		if (var2 != SettingsHolder.settings.sceneState.getSceneId(749200569)) {
			SettingsHolder.settings.switchScene(SettingsHolder.settings.sceneState, var2, 1964899410);
			ClientSetupUtil.saveRemoteConfig();
			client.pendingReset = false;
			client.sessionTimer.reset((byte) 48);
		}
	}

	static SceneAction createClientElement(PacketBuffer var0, int var1) {
		OpcodeEnum var2 = OpcodeEnum.forOpcode(var0.readUnsignedShort(-1130636365));
		SceneAction var3 = null;
		// Codes 1, 22 and 26, and any unlisted code, return null. Codes 4, 11, 18 and 25 build
		// ProjectileAction with the pairs (1,1), (0,1), (0,0) and (1,0).
		switch (var2.code * 464463093) {
			case 0:
				var3 = new ShowTextAction(var0);
				break;
			case 2:
				var3 = new ObjectTweenAction(var0);
				break;
			case 3:
				var3 = new LoopSlotAction(var0);
				break;
			case 4:
				var3 = new ProjectileAction(var0, 1, 1);
				break;
			case 5:
				var3 = new PlayEffectAction(var0);
				break;
			case 6:
				var3 = new VarValueAction(var0, false);
				break;
			case 7:
				var3 = new AnimateEntityAction(var0);
				break;
			case 8:
				var3 = new FadeAction(var0);
				break;
			case 9:
				var3 = new AreaLayoutAction(var0);
				break;
			case 10:
				var3 = new ResetStateAction(var0);
				break;
			case 11:
				var3 = new ProjectileAction(var0, 0, 1);
				break;
			case 12:
				var3 = new ObjectSoundAction(var0);
				break;
			case 13:
				var3 = new ToggleAction(var0);
				break;
			case 14:
				var3 = new SlotSoundAction(var0);
				break;
			case 15:
				var3 = new VarValueAction(var0, true);
				break;
			case 16:
				var3 = new ClientScriptAction(var0);
				break;
			case 17:
				var3 = new CameraSetupAction(var0);
				break;
			case 18:
				var3 = new ProjectileAction(var0, 0, 0);
				break;
			case 19:
				var3 = new ApplyEffectAction(var0);
				break;
			case 20:
				var3 = new DecorationAction(var0);
				break;
			case 21:
				var3 = new DispatcherAction(var0);
				break;
			case 23:
				var3 = new Opcode23Action(var0);
				break;
			case 24:
				var3 = new RouteAction(var0);
				break;
			case 25:
				var3 = new ProjectileAction(var0, 1, 0);
				break;
			case 27:
				var3 = new RemoveModelAction(var0);
				break;
			case 28:
				var3 = new ParticleSpawnAction(var0);
				break;
			case 29:
				var3 = new ObjectTransformAction(var0);
				break;
			case 30:
				var3 = new ScenePositionAction(var0);
		}

		return var3;
	}
}
