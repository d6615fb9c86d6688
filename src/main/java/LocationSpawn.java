/**
 * Describes a spawn entry read from a PacketBuffer: an id, a SpanMode, an ActionHandler and two
 * short parameters, with each numeric field stored multiplied by a fixed constant. Three static
 * readers decode the same field order into a plain LocationSpawn, and the kind accessors all
 * report ElementKind.DEFAULT. The class also hosts other static helpers: a script power operation,
 * cache eviction, a bulk settings reset and listener registration.
 */
public class LocationSpawn implements ElementKindSource {
	@Override
	public ElementKind kind() {
		return ElementKind.DEFAULT;
	}

	@Override
	public ElementKind getKind(byte i) {
		return ElementKind.DEFAULT;
	}

	@Override
	public ElementKind elementKind() {
		return ElementKind.DEFAULT;
	}

	@Override
	public ElementKind getElementKind() {
		return ElementKind.DEFAULT;
	}

	LocationSpawn(int id, SpanMode mode,
			ActionHandler handler, int valueA, int valueB) {
		spawnId = id * -283708463;
		spanMode = mode;
		actionHandler = handler;
		paramA = valueA * 1494135313;
		paramB = valueB * 126936839;
	}

	public ActionHandler actionHandler;
	/**
	 * Reads an int id, then a byte that indexes SpanMode.getValues(), a byte that indexes the
	 * action handler table, and two unsigned shorts; a byte past either array's end throws
	 * ArrayIndexOutOfBoundsException with the buffer already partly consumed.
	 */
	public static LocationSpawn readSpawn(PacketBuffer buffer) {
		final int id = buffer.readInt(-639670080);
		final SpanMode spanMode = SpanMode.getValues()[buffer
				.readUByte(-1130636365)];
		final ActionHandler actionHandler = LoginState.getActionHandlers(
				-2137501656)[buffer.readUnsignedByte(-1130636365)];
		final int paramA = buffer.readUnsignedShort((byte) 0);
		final int paramB = buffer.readUnsignedShort((byte) 0);

		return new LocationSpawn(id, spanMode, actionHandler, paramA, paramB);
	}

	/**
	 * Same field order and result as readSpawn; only the constants passed to the reads differ.
	 */
	public static LocationSpawn readSpawnAlt(PacketBuffer buffer) {
		final int id = buffer.readInt(-1873092403);
		final SpanMode spanMode = SpanMode.getValues()[buffer
				.readUByte(-1130636365)];
		final ActionHandler actionHandler = LoginState.getActionHandlers(
				-2138303969)[buffer.readUnsignedByte(-1130636365)];
		final int paramA = buffer.readUnsignedShort((byte) 0);
		final int paramB = buffer.readUnsignedShort((byte) 0);

		return new LocationSpawn(id, spanMode, actionHandler, paramA, paramB);
	}

	/**
	 * Same field order and result as readSpawn and readSpawnAlt.
	 */
	public static LocationSpawn readSpawnLegacy(PacketBuffer buffer) {
		final int id = buffer.readInt(-744933179);
		final SpanMode spanMode = SpanMode.getValues()[buffer
				.readUByte(-1130636365)];
		final ActionHandler actionHandler = LoginState.getActionHandlers(
				-2057285396)[buffer.readUnsignedByte(-1130636365)];
		final int paramA = buffer.readUnsignedShort((byte) 0);
		final int paramB = buffer.readUnsignedShort((byte) 0);

		return new LocationSpawn(id, spanMode, actionHandler, paramA, paramB);
	}

	public SpanMode spanMode;
	public int spawnId;
	public int paramA;

	public int paramB;

	/**
	 * Takes the base from one stack slot and the power from the next, then writes a single int
	 * result back onto the stack.
	 */
	static final void pushPow(ScriptContext context, byte i) {
		context.intStackSize -= -1140365234;
		final int base = (context.intStack[context.intStackSize
				* 2028895127]);
		final int power = (context.intStack[context.intStackSize
				* 2028895127 + 1]);
		// A zero base always yields 0, even for power 0 where Math.pow gives 1 and for a negative
		// power where it gives infinity; otherwise the double is narrowed, so 2 and 10 give 1024,
		// 2 and 40 clamp to Integer.MAX_VALUE, and 2 and -1 truncate to 0.
		if (0 == base)
			context.intStack[(context.intStackSize += 1577301031)
					* 2028895127 - 1] = 0;
		else
			context.intStack[(context.intStackSize += 1577301031)
					* 2028895127 - 1] = (int) Math.pow(base, power);
	}

	/**
	 * Evicts one interface group unless index is -1 or groupCached is set for it, dropping both
	 * the archive's group cache and the panels entry; any other out-of-range index throws.
	 */
	public static void clearCacheEntry(int index, int dummy) {
		if (index == -1)
			return;
		if (ComponentRef.groupCached[index])
			return;
		InterfaceStore.archive.clearGroupCache(index, (byte) 100);
		ComponentRef.panels[index] = null;
	}

	/**
	 * Writes a fixed set of values through applyToBuffer, one call per setting, then sends the
	 * player mode and settings flags, invalidates the active view and sets resetApplied.
	 */
	public static void resetClientState(int dummy) {
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.offsetSetting,
						1, -2030726163);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.offsetSettingCopy,
						1, -73547126);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.sharedByteSetting,
						1, 773101982);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.version13Setting,
						1, 696573449);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.overridableSetting,
						0, 554492909);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.coreSetting,
						0, -1243140328);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.basicSetting,
						0, -1735875027);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.version16Setting,
						0, -1548551783);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.maxValueSetting,
						0, 104240261);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.flagSetting,
						0, -1718113586);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.commonSetting,
						0, 2021456962);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.standardSetting,
						0, 594407970);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.pairedSetting,
						0, 220467492);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.pairedSettingCopy,
						0, -1625909505);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.version4Setting,
						0, 991281074);
		// The only value here that is not a literal: the default rank's id, multiplied by a
		// constant.
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.version9Setting,
						(161529995 * PlayerRank.defaultRank.id), 408869788);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.version10Setting,
						0, 1021727880);
		// Each check guards the next, so disableFeature runs only on an existing renderer that is
		// active with the feature on.
		if (RenderContext.renderer != null
				&& RenderContext.renderer.isActive()
				&& RenderContext.renderer.isFeatureEnabled())
			RenderContext.renderer.disableFeature();
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.version25Setting,
						0, 1335246028);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.version29Setting,
						0, -876722011);
		ScenePositionAction.sendPlayerMode((byte) 89);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.version19Setting,
						2, 1668177619);
		SettingsHolder.settings
				.applyToBuffer(
						SettingsHolder.settings.version18Setting,
						2, -1720548674);
		SocketConnector.broadcastSettingsFlags((byte) 0);
		// Runs after every setting has been written, so the view sees the final values.
		client.viewManager.getActiveView(-745588254).invalidate(1450313929);
		client.resetApplied = true;
	}

	/**
	 * Must be called once Pinger.instance exists; before that it throws IllegalStateException and
	 * the listener is not kept.
	 */
	public static void addListener(ComponentEventListener listener, int dummy) {
			if (Pinger.instance == null)
				throw new IllegalStateException("");
			Pinger.instance.listeners.add(listener);
	}

}
