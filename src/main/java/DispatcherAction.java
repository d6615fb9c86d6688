/**
 * A scene step that creates a dispatcher through the projectile manager while parsing its packet
 * (a widget id short, then model, animation and radius bytes) and starts its fade. Executing it
 * schedules a fade. Each of the six lifecycle hooks hands a still-held dispatcher to the manager
 * with updatePlayback(50) and registerProjectile, then drops it, so only the first hook to run
 * does this. Two static helpers are unrelated to the action: pushPlayTime pushes three ints for
 * scripts, and readString decodes a length-capped compressed string.
 */
public class DispatcherAction extends SceneAction {
	int widgetId;
	int modelId;
	int animId;
	int modelRadius;
	BindingDispatcher dispatcher;
	public static Object playTimeSource;
	static Sprite[] sprites;
	static int activeCount = 0;

	@Override
	public void execute(int param) {
		if (null != dispatcher) {
			dispatcher.scheduleFade((byte) -26);
		}
	}

	DispatcherAction(PacketBuffer action) {
		super(action);
		widgetId = action.readUnsignedShort((byte) -107) * 532579899;
		modelId = action.readUnsignedByte(-1130636365) * 881583073;
		animId = action.readUnsignedByte(-1130636365) * 1421171107;
		modelRadius = action.readUnsignedByte(-1130636365) * -2099391421;
		// The result is null-checked here and in every method that uses it.
		dispatcher = GlobalContext.projectileManager.createProjectile(RenderType.defaultType, this, -1408474381 * widgetId,
				modelRadius * 1140201579, modelId * 485204001, LightingFlags.BASE_EFFECT.getId(-196683619),
				ShadingSettings.NONE, 0.0F, 0.0F, null, 0, animId * 273981963, false, -1626747714);
		if (null != dispatcher) {
			dispatcher.beginFade((byte) 8);
		}
	}

	@Override
	void onProgress(int dummy) {
		if (dispatcher != null) {
			dispatcher.updatePlayback(50, (byte) -123);
			GlobalContext.projectileManager.registerProjectile(dispatcher, (byte) 9);
			// Clearing the field makes the hand-off happen at most once; later hooks, execute and
			// executeAlt then find null and do nothing.
			dispatcher = null;
		}
	}

	@Override
	public void executeAlt() {
		if (null != dispatcher) {
			dispatcher.scheduleFade((byte) -31);
		}
	}

	@Override
	void onReset() {
		if (dispatcher != null) {
			dispatcher.updatePlayback(50, (byte) -35);
			GlobalContext.projectileManager.registerProjectile(dispatcher, (byte) 115);
			dispatcher = null;
		}
	}

	@Override
	void onExit() {
		if (dispatcher != null) {
			dispatcher.updatePlayback(50, (byte) -52);
			GlobalContext.projectileManager.registerProjectile(dispatcher, (byte) 22);
			dispatcher = null;
		}
	}

	@Override
	void onEnter() {
		if (dispatcher != null) {
			dispatcher.updatePlayback(50, (byte) -87);
			GlobalContext.projectileManager.registerProjectile(dispatcher, (byte) 79);
			dispatcher = null;
		}
	}

	@Override
	void onTick() {
		if (dispatcher != null) {
			dispatcher.updatePlayback(50, (byte) -50);
			GlobalContext.projectileManager.registerProjectile(dispatcher, (byte) 24);
			dispatcher = null;
		}
	}

	@Override
	void onInit() {
		if (dispatcher != null) {
			dispatcher.updatePlayback(50, (byte) -73);
			GlobalContext.projectileManager.registerProjectile(dispatcher, (byte) 107);
			dispatcher = null;
		}
	}

	// pushes two elapsed-time values in minutes and a flag onto the int stack
	static final void pushPlayTime(ScriptContext state, byte unused) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (int) (ServerClock.serverTime
				* 4285869058219625785L / 60000L);
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (int) ((ServerClock.serverTime
				* 4285869058219625785L
				- Clock.getMonotonicTimeAdjusted(-1155482222) - -8617501660724731051L
						* TimeSync.timeOffset) / 60000L);
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ChatSettings.enabled ? 1 : 0;
	}

	static String readString(PacketBuffer buffer, int maxLength, int unused) {
		try {
			int length = buffer.readSmart(2025194081);
			// The length is capped at maxLength, e.g. a read length of 300 with maxLength 80
			// decodes only 80 bytes, and that capped value sizes both the output array and the
			// decompress call.
			if(length > maxLength) {
				length = maxLength;
			}

			byte[] bytes = new byte[length];
			// position advances by the value decompress returns rather than by length.
			buffer.position += -384389743 * StringCodec2.codec.decompress(buffer.data, -1961774223 * buffer.position, bytes, 0, length);
			return Cp1252Codec.decodeString(bytes, 0, length);
		} catch (Exception e) {
			// Fallback text when the data cannot be decoded
			return "Cabbage";
		}
	}
}
