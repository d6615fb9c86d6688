/**
 * Gathers unrelated static helpers: unpacking a compressed byte container, script handlers that
 * read operands from a ScriptContext's stacks and write results back, drawing a three-part frame,
 * and resetting shared client state. The handlers reach the stacks only through their size
 * counters, changing each counter inside the index expression of the read or write.
 */
public class ScriptOps2 {

	static void clearSharedCache(byte dummy) {
		// Locks the cache object itself, so the clear cannot overlap other code that synchronizes
		// on it.
		synchronized (CacheHolder.cache) {
			CacheHolder.cache.clear(-764334120);
		}
	}

	ScriptOps2() throws Throwable {
		throw new Error();
	}

	/**
	 * Reads a one-byte type and an int length. Each length must be non-negative and, when the
	 * bound taken from ArchiveStore.maxDecodedSize is non-zero, within that bound; otherwise a
	 * RuntimeException is thrown. For example, type 0 with length 5 returns the next five bytes
	 * unchanged.
	 */
	static final byte[] decompress(byte[] data, int dummy) {
		PacketBuffer buffer = new PacketBuffer(data);
		int compression = buffer.readUnsignedByte(-1130636365);
		int length = buffer.readInt(1097722201);
		if (length >= 0
				&& (ArchiveStore.maxDecodedSize * 256595689 == 0 || length <= 256595689 * ArchiveStore.maxDecodedSize)) {
			// type 0 is stored raw, type 1 goes through ByteCodec, anything else through the shared decompressor
			if (0 == compression) {
				byte[] raw = new byte[length];
				buffer.readBytes(raw, 0, length, (byte) 69);
				return raw;
			}
			int decodedLength = buffer.readInt(1097722201);
			if (decodedLength >= 0
					&& (0 == 256595689 * ArchiveStore.maxDecodedSize
							|| decodedLength <= 256595689 * ArchiveStore.maxDecodedSize)) {
				byte[] decoded = new byte[decodedLength];
				if (compression == 1) {
					ByteCodec.decodeBlock(decoded, decodedLength, data, length, 9);
				} else {
					// The decoder is one shared static object, so the lock keeps two threads from
					// decoding through it at the same time.
					synchronized (ArchiveStore.decoder) {
						ArchiveStore.decoder.decode(buffer, decoded, (byte) 19);
					}
				}

				return decoded;
			}
			throw new RuntimeException();
		}
		throw new RuntimeException();
	}

	public static final int OPCODE_18 = 18;

	public static final int OPCODE_3 = 3;

	public static final int OPCODE_12 = 12;

	public static final int OPCODE_16 = 16;

	public static final int OPCODE_14 = 14;

	public static final int OPCODE_10 = 10;

	public static final int OPCODE_2 = 2;

	public static final int OPCODE_13 = 13;

	public static final int OPCODE_9 = 9;

	public static final int OPCODE_4 = 4;

	public static final int OPCODE_17 = 17;

	public static final int OPCODE_11 = 11;

	public static final int OPCODE_1 = 1;

	public static final int OPCODE_15 = 15;

	public static final int OPCODE_0 = 0;

	public static final int OPCODE_8 = 8;

	public static final int OPCODE_5 = 5;

	public static final int OPCODE_19 = 19;

	public static final int OPCODE_7 = 7;

	public static final int OPCODE_6 = 6;

	public static TileFetcher keyB;
	
	static final void stripPrefixAndParse(ScriptContext context, int dummy) {
		// A non-String entry throws ClassCastException here, and a null entry fails in startsWith.
		String text = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		// drops a leading seven-character tag before parsing
		if (text.startsWith(PixelFormat.chatImageTag(0, 2065865766)) || text.startsWith(PixelFormat.chatImageTag(1, 1781291862)))
			text = text.substring(7);
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ScriptOpcodes4.findClientOption(text, 642377751);
	}

	/**
	 * With x 10, y 20, width 100 and height 50, the box is drawn at (10, 20), a 98 by 16 strip at
	 * (11, 21) and a 98 by 31 body at (11, 38). Row y + 17 is left between the strip and the body.
	 */
	static void drawFrame(RenderSettings traj, int x, int y, int width, int height, int outlineColour, int fillColour, int dummy) {
	traj.drawRectB(x, y, width, height, outlineColour, 793487060);
	traj.drawRectB(x + 1, y + 1, width - 2, 16, fillColour, -2022557262);
	traj.drawRectC(1 + x, y + 18, width - 2, height - 19, fillColour, 1454438682);
}

	static final void popAndLookup(ScriptContext context, int dummy) {
		int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		// Replaces the int operand with the result of querySetting.lookup for that operand.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.querySetting.lookup(value, (byte) 37);
	}

	/**
	 * currentEntry is read here before it is set to null below, so this branch must stay first. Of
	 * the resized caches, only textCache is used without a null check.
	 */
	public static void resetState(boolean useCurrent, int dummy) {
		if (useCurrent && null != SessionState.currentEntry)
			LoadingScreen.sharedValue = SessionState.currentEntry.plane * -520347325;
		else
			LoadingScreen.sharedValue = -450216599;
		SessionState.currentEntry = null;
		ListHolder.activeList = null;
		SessionState.entryCount = 0;
		SessionState.activeData = null;
		SessionState.resetCaches();
		SessionState.pendingList.clear(1055076452);
		SessionState.areaData = null;
		CalendarHolder.cachedEntry = null;
		WorldMap.targetX = 314591515;
		WorldMap.targetY = -990321523;
		ScaleBase.buffer = null;
		ClickVarType.buffer = null;
		ScaleMode.scaleBuffer = null;
		Clock.buffer = null;
		ScaleTriple.scale12 = null;
		ParticleEmitter.buffer = null;
		ScaleSext.buffer = null;
		ScaleHigh.scale32 = null;
		if (SessionState.tileCache != null) {
			SessionState.tileCache.clear((byte) -19);
			SessionState.tileCache.setCapacity(128, 64, 1551391860);
		}
		if (SessionState.labelCache != null)
			SessionState.labelCache.setCapacity(64, 64, -736628991);
		if (null != SessionState.iconCache)
			SessionState.iconCache.setCapacity(256, -570953292);
		MarkupEscaper.textCache.setCapacity(64, -75793584);
	}

	static final void flushClientState(ScriptContext context, byte dummy) {
		// Read before stateTracker.reset and saveRemoteConfig run, so the value reflects the state
		// before the flush. The mode setting value, which is also stored into
		// ProgressBar.sharedCounter, is written to intStack first, and this value second.
		int cachedValue = ModelDefinition.queryCachedValue((byte) 97);

		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = (ProgressBar.sharedCounter = SettingsHolder.settings.modeSetting.getValue(1904014420) * 1007009451) * -1241756669;
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = cachedValue;
		client.stateTracker.reset((byte) 67);
		ClientSetupUtil.saveRemoteConfig();
		client.stateChanged = false;
	}
}
