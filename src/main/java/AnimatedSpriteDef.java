/*
 * A SpriteDef subtype that adds six animation values (delay, speed, start and end frame, loop
 * count and flags), with all four kind accessors returning KIND_C. readAnimatedObject decodes the
 * shared descriptor fields first, reads the six animation ints, then rebuilds everything through
 * the constructor. The class also holds static helpers for client state changes, cache resets,
 * script-stack operations and packet decoding.
 */
import java.awt.Component;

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
	public ElementKind getKind(byte unused) {
		return ElementKind.KIND_C;
	}

	@Override
	public ElementKind getPrimaryKind() {
		return ElementKind.KIND_C;
	}

	AnimatedSpriteDef(SpanMode spanMode, ActionHandler actionHandler, int originX, int originY, int sizeX, int sizeY, int rotation, int offsetX, int offsetY, int delay, int speed, int startFrame, int endFrame, int loopCount, int flags) {
		super(spanMode, actionHandler, originX, originY, sizeX, sizeY, rotation, offsetX, offsetY);
		// Each field holds its argument times a per-field constant, not the raw value;
		// readExtendedAnimatedObject shows how these fields are read back before being passed on.
		this.delay = -120842999 * delay;
		this.speed = speed * -204952293;
		this.startFrame = -606007119 * startFrame;
		this.endFrame = 16949303 * endFrame;
		this.loopCount = loopCount * 1138267675;
		this.flags = flags * 1041105769;
	}

	@Override
	public ElementKind getSecondaryKind() {
		return ElementKind.KIND_C;
	}

	public static SpriteDef readAnimatedObject(PacketBuffer buffer) {
		// The wire order is the base descriptor, then six readInt values in the same order as the
		// constructor's animation parameters.
		SpriteDef base = PathingEntity.buildDescriptor(buffer, (short) 22374);
		int delay = buffer.readInt(-147853841);
		int speed = buffer.readInt(209507367);
		int startFrame = buffer.readInt(570874939);
		int endFrame = buffer.readInt(-90897392);
		int loopCount = buffer.readInt(-1897233321);
		int flags = buffer.readInt(-1826504049);
		// Each base field goes through a multiplication before it is passed on, because the
		// constructor chain multiplies every argument again when it stores it.
		return new AnimatedSpriteDef(base.spanMode, base.actionHandler, base.originX * 1692985189, base.originY * -1643264885, base.sizeX * -1625577375, base.sizeY * -827947683, base.rotation * -172735191, base.offsetX * -1299627293, 3864871 * base.offsetY, delay, speed, startFrame, endFrame, loopCount, flags);
	}

	/**
	 * The target state depends on client.gameState. For special types, it is 3 without a
	 * connection or 7 with one. States 3, 15 and 16 all map to 17; for example, gameState 16 leads
	 * to handleStateChange(17). Any other state changes nothing.
	 */
	static void updateLoadingIndicator(int unused) {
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

	static void resetSelection(int stamp, int unused) {
		// The model cache is cleared right after the stamp is stored, so it is empty when the new
		// stamp takes effect.
		ItemContainer.cacheStamp = stamp * -483754431;
		ItemContainer.modelCache.clear(321052388);
	}

	static final void pushNodeSize(ScriptContext context, short unused) {
		// useSecondaryFrame selects secondaryFrame, otherwise primaryFrame.
		ComponentRef component = (context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame).component;
		// The size is advanced before the write, so the index is the updated size minus one, which
		// is the new top of the stack.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = component.slot * -713587729;
	}

	public static MouseInput createComponentWrapper(Component component, int unused) {
		return new MouseInput(component);
	}

	static final void openDialogIfChanged(ScriptContext context, int unused) {
		// Pops the requested scene id off the int stack.
		int sceneId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		// An id equal to the current scene does nothing, so the save and the timer reset happen
		// only on a real change.
		if (sceneId != SettingsHolder.settings.sceneState.getSceneId(749200569)) {
			SettingsHolder.settings.switchScene(SettingsHolder.settings.sceneState, sceneId, 1964899410);
			// The scene is switched before the save, so the saved config carries the new scene.
			ClientSetupUtil.saveRemoteConfig();
			client.pendingReset = false;
			client.sessionTimer.reset((byte) 48);
		}
	}

	static SceneAction createClientElement(PacketBuffer buffer, int unused) {
		// An unsigned short is mapped to an OpcodeEnum, and the switch uses that enum's code field
		// rather than the raw short. Each action constructor reads its own payload from the same
		// buffer.
		OpcodeEnum opcode = OpcodeEnum.forOpcode(buffer.readUnsignedShort(-1130636365));
		SceneAction action = null;
		// Codes 1, 22 and 26, and any unlisted code, return null. Codes 4, 11, 18 and 25 build
		// ProjectileAction with the pairs (1,1), (0,1), (0,0) and (1,0).
		switch (opcode.code * 464463093) {
			case 0:
				action = new ShowTextAction(buffer);
				break;
			case 2:
				action = new ObjectTweenAction(buffer);
				break;
			case 3:
				action = new LoopSlotAction(buffer);
				break;
			case 4:
				action = new ProjectileAction(buffer, 1, 1);
				break;
			case 5:
				action = new PlayEffectAction(buffer);
				break;
			case 6:
				// Codes 6 and 15 both build VarValueAction and differ only by the boolean: false
				// here, true for 15.
				action = new VarValueAction(buffer, false);
				break;
			case 7:
				action = new AnimateEntityAction(buffer);
				break;
			case 8:
				action = new FadeAction(buffer);
				break;
			case 9:
				action = new AreaLayoutAction(buffer);
				break;
			case 10:
				action = new ResetStateAction(buffer);
				break;
			case 11:
				action = new ProjectileAction(buffer, 0, 1);
				break;
			case 12:
				action = new ObjectSoundAction(buffer);
				break;
			case 13:
				action = new ToggleAction(buffer);
				break;
			case 14:
				action = new SlotSoundAction(buffer);
				break;
			case 15:
				action = new VarValueAction(buffer, true);
				break;
			case 16:
				action = new ClientScriptAction(buffer);
				break;
			case 17:
				action = new CameraSetupAction(buffer);
				break;
			case 18:
				action = new ProjectileAction(buffer, 0, 0);
				break;
			case 19:
				action = new ApplyEffectAction(buffer);
				break;
			case 20:
				action = new DecorationAction(buffer);
				break;
			case 21:
				action = new DispatcherAction(buffer);
				break;
			case 23:
				action = new Opcode23Action(buffer);
				break;
			case 24:
				action = new RouteAction(buffer);
				break;
			case 25:
				action = new ProjectileAction(buffer, 1, 0);
				break;
			case 27:
				action = new RemoveModelAction(buffer);
				break;
			case 28:
				action = new ParticleSpawnAction(buffer);
				break;
			case 29:
				action = new ObjectTransformAction(buffer);
				break;
			case 30:
				action = new ScenePositionAction(buffer);
		}

		return action;
	}
}
