/**
 * Defines five reply codes (-3, -2, 2, 3, 4) as shared static instances. Each instance stores its
 * code multiplied by one constant, and all three Identifiable accessors recover it by multiplying
 * with another. The named aliases are further references to those same instances, so an identity
 * comparison gives the same result under either name. The class also hosts static helpers.
 * refreshSettings writes a fixed list of setting values, then flushes a cache store and marks the
 * settings dirty. initObjectArrays sizes sprite and baseline arrays from a sprite list.
 * sendWidgetMessage builds a packet from a script request and queues it.
 */
public class ReplyCode implements Identifiable {

	public static ReplyCode REPLY_MINUS_2;
	public static ReplyCode REPLY_MINUS_3 = new ReplyCode(-3);
	public static ReplyCode REPLY_2 = new ReplyCode(2);
	public static ReplyCode REPLY_3 = new ReplyCode(3);
	// kept encoded; multiplied by the inverse constant when read
	int value;
	static ReplyCode REPLY_4;

	@Override
	public int getValue(int dummy) {
		return value * -987529571;
	}

	static {
		// Static initializers run in text order, so this block has to stay above the alias fields.
		// DISCONNECTED reads REPLY_MINUS_2 and would stay null if this block ran after it.
		REPLY_4 = new ReplyCode(4);
		REPLY_MINUS_2 = new ReplyCode(-2);
	}

	// Local reply states: none yet, a logout sent, and a local error with a status message.
	public static ReplyCode NONE = REPLY_MINUS_3;
	public static ReplyCode DISCONNECTED = REPLY_MINUS_2;
	public static ReplyCode ERROR = REPLY_3;
	// The state after a progressive update was sent (SelectionState.sendMinimapUpdate); code 2
	// chosen: the lowest code without a name.
	public static ReplyCode READY = REPLY_2;

	@Override
	public int getId() {
		return value * -987529571;
	}

	/**
	 * Delegates to getId(), so both forms give the same code.
	 */
	public int getId(int dummy) {
		return getId();
	}

	@Override
	public int getCode() {
		return value * -987529571;
	}

	/**
	 * Each call builds a new array, so a caller may reorder or overwrite it without changing what
	 * the next call returns. The order is 3, -3, 2, 4, -2, the same as in allValues and getValues.
	 */
	public static ReplyCode[] copyValues() {
		return new ReplyCode[] { REPLY_3, REPLY_MINUS_3, REPLY_2, REPLY_4, REPLY_MINUS_2 };
	}

	public static ReplyCode[] allValues() {
		return new ReplyCode[] { REPLY_3, REPLY_MINUS_3, REPLY_2, REPLY_4, REPLY_MINUS_2 };
	}

	public static ReplyCode[] getValues() {
		return new ReplyCode[] { REPLY_3, REPLY_MINUS_3, REPLY_2, REPLY_4, REPLY_MINUS_2 };
	}

	/**
	 * The constructor and the three getters use paired multipliers. Changing either constant alone
	 * means the getters no longer return status_.
	 */
	ReplyCode(int status_) {
		value = status_ * 1314322357;
	}

	/**
	 * Writes a fixed value into each listed setting, in this order. Every value is a literal
	 * except the one for version9Setting, which is the decoded id of PlayerRank.defaultRank. The
	 * method ends by flushing a cache store and setting client.settingsDirty, so both come after
	 * all the writes.
	 */
	public static void refreshSettings(short dummy) {
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSetting, 2, 1866981510);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.offsetSettingCopy, 2, -904470374);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.sharedByteSetting, 1, 458583992);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version13Setting, 1, -495581907);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.overridableSetting, 1, -372158377);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.coreSetting, 1, -695493332);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.basicSetting, 1, -1572303133);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version16Setting, 1, 1633480900);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.maxValueSetting, 1, 957721167);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.flagSetting, 1, 831224028);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.commonSetting, 0, 795487689);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.standardSetting, 1, -1689840290);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.pairedSetting, 0, -1547298933);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.pairedSettingCopy, 0, -783591285);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version4Setting, 1, 348970157);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version9Setting, 161529995 * PlayerRank.defaultRank.id, -832293051);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version10Setting, 0, -1248536076);
		// The null check comes first so the two calls are never made on a missing renderer. The
		// feature is turned off only when the renderer is active and the feature is on.
		if (null != RenderContext.renderer && RenderContext.renderer.isActive() && RenderContext.renderer.isFeatureEnabled()) {
			RenderContext.renderer.disableFeature();
		}

		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version25Setting, 1, -1838453146);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version29Setting, 1, -1786052190);
		ScenePositionAction.sendPlayerMode((byte) 60);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version19Setting, 1, -780866291);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version18Setting, 3, 1406244422);
		SocketConnector.broadcastSettingsFlags((byte) 0);
		client.cache.getStore(-745588254).flush(1450313929);
		client.settingsDirty = true;
	}

	/**
	 * Both arrays get 10 slots beyond the given sprites. Example: 5 sprites give arrays of length
	 * 15, where slots 0 to 4 hold the sprite heights and slots 5 to 14 hold 12.
	 */
	public static void initObjectArrays(Sprite[] objectSprites, byte dummy) {
		// lastObjectId keeps the sprite count encoded. Every later use multiplies it back, so the
		// array sizes, the copy length and both loop bounds all follow objectSprites.length.
		SpriteDef.lastObjectId = -1919465621 * objectSprites.length;
		TextLookupProvider.sprites = new Sprite[-1397772989 * SpriteDef.lastObjectId + 10];
		ColorTable.iconBaselines = new int[SpriteDef.lastObjectId * -1397772989 + 10];
		// Only the given sprites are copied. The ten extra slots stay null, while the second loop
		// below sets their baselines to 12.
		System.arraycopy(objectSprites, 0, TextLookupProvider.sprites, 0, -1397772989 * SpriteDef.lastObjectId);

		for(int i = 0; i < -1397772989 * SpriteDef.lastObjectId; ++i) {
			// getHeight is called on every given sprite, so none may be null.
			ColorTable.iconBaselines[i] = TextLookupProvider.sprites[i].getHeight();
		}

		for(int i = SpriteDef.lastObjectId * -1397772989; i < TextLookupProvider.sprites.length; ++i) {
			ColorTable.iconBaselines[i] = 12;
		}
	}

	/**
	 * Builds a packet on the current queue's cipher. It writes a leading byte 0, then a byte 1,
	 * the decoded entry id as an int and the request's int array through entryData, and then
	 * queues the packet.
	 */
	static final void sendWidgetMessage(ScriptContext context, int dummy) {
		ClientOutputQueue queue = SceneEffect.getCurrentViewport(-16711936);
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.KIND_4884, queue.cipher, 2042697197);
		packet.buffer.writeByteValue(0, 1302373931);
		// startPos is read after the first byte. The length patched in below therefore covers the
		// byte 1, the id and the array, but not the leading byte.
		int startPos = -1961774223 * packet.buffer.position;
		packet.buffer.writeByteValue(1, 1302373931);
		packet.buffer.writeIntValue(context.request.entryId * 1852058099, 2142434729);
		context.request.entryData.writeArray(packet.buffer, context.request.intArray, -1843839760);
		// patch the length placeholder with the number of bytes written after it
		packet.buffer.setLength(packet.buffer.position * -1961774223 - startPos, -1789718704);
		// The packet is queued only after setLength, so its length is already final when it enters
		// the queue.
		queue.queuePacketFlagged(packet, 2005977032);
	}

	static final void invokeCallback(ScriptContext context, int dummy) {
		// useSecondaryFrame picks which frame's component is passed on.
		Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
		ModeSetting.setModelSlot(frame.component, context, (byte) -106);
	}
}
