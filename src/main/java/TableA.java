/**
 * Loads definitions from an archive and caches them.
 */
public class TableA {

	ArchiveStore secondaryArchive;

	/**
	 * Holds decoded ConfigDefinition2 entries keyed by id, and each access is made while holding
	 * this object's monitor.
	 */
	ReferenceCache cache;

	/**
	 * This class only evicts from and clears this cache, and no method here adds to it.
	 */
	ReferenceCache secondaryCache = new ReferenceCache(20);

	static ArchiveStore staticArchive;

	/**
	 * Source of the raw definition bytes, and every read is made while holding its monitor.
	 */
	ArchiveStore archive;

	/**
	 * Construct the loader over the given archives.
	 *
	 * @param clientMode the client mode
	 * @param index the archive index
	 * @param archive the primary archive
	 * @param secondaryArchive the secondary archive
	 */
	public TableA(ClientMode clientMode, Language index, ArchiveStore archive, ArchiveStore secondaryArchive) {
		cache = new ReferenceCache(64);
		this.secondaryArchive = secondaryArchive;
		this.archive = archive;
		// The file count is requested only for the call's effect, and its result is discarded.
		this.archive.getFileCountOf(-1784645805 * ArchiveIndex.defaultIndex.id, 947679335);
	}

	/**
	 * Drop cached definitions for the given id.
	 *
	 * @param id the definition id
	 */
	public void removeEntry(int id) {
		// The two caches are locked one after the other and never both at once, so a thread holds
		// at most one of these locks at a time.
		synchronized (cache) {
			cache.demoteAged(id, 314530308);
		}
		synchronized (secondaryCache) {
			secondaryCache.demoteAged(id, -1067237087);
		}
	}

	/**
	 * Soft-evict cached definitions.
	 */
	public void clearSoft(byte b) {
		// clearSoft is applied to both caches in turn, each under its own lock.
		synchronized (cache) {
			cache.clearSoft((byte) 1);
		}
		synchronized (secondaryCache) {
			secondaryCache.clearSoft((byte) 1);
		}
	}

	/**
	 * Drop cached definitions for the given id.
	 *
	 * @param id the definition id
	 * @param sub unused
	 */
	public void removeEntryPair(int id, int sub) {
		// The sub parameter is never read, so this behaves like removeEntry.
		synchronized (cache) {
			cache.demoteAged(id, 731381618);
		}
		synchronized (secondaryCache) {
			secondaryCache.demoteAged(id, 879134597);
		}
	}

	/**
	 * Drop cached definitions for the given id (both primary and secondary).
	 *
	 * @param id the definition id
	 */
	public void removeEntryBoth(int id) {
		synchronized (cache) {
			cache.demoteAged(id, -1587267463);
		}
		synchronized (secondaryCache) {
			secondaryCache.demoteAged(id, 1494661532);
		}
	}

	/**
	 * Load (or fetch cached) a definition entry.
	 *
	 * @param id the definition id
	 * @return the entry
	 */
	public ConfigDefinition2 loadEntry(int id) {
		ConfigDefinition2 cached;
		// Only the lookup holds the cache lock, and the archive read below runs without it so that
		// other callers are not blocked.
		synchronized (cache) {
			cached = (ConfigDefinition2) cache.get(id);
		}
		if (null != cached) {
			return cached;
		}
		byte[] data;
		synchronized (archive) {
			// A null result skips decoding, but an entry is still built and cached.
			data = archive.readFile(-1784645805 * ArchiveIndex.defaultIndex.id, id, 2008968216);
		}
		ConfigDefinition2 entry = new ConfigDefinition2();
		// The back-reference is set before decoding, so the decoder can already reach this loader.
		entry.tables = this;
		if (null != data) {
			// A fresh PacketBuffer wraps the file bytes, and decodeAllOpcodes fills the new entry
			// from them.
			entry.decodeAllOpcodes(new PacketBuffer(data), -2101764767);
		}
		synchronized (cache) {
			// Both found and missing files are cached, so a missing id produces a blank entry that
			// stays cached until it is evicted or cleared.
			cache.putDefault(entry, id);
		}
		return entry;
	}

	/**
	 * Load (or fetch cached) a definition entry.
	 *
	 * @param id the definition id
	 * @return the entry
	 */
	public ConfigDefinition2 loadEntryUnchecked(int id) {
		// Same lookup, read, decode and cache steps as loadEntry, differing only in integer
		// arguments.
		ConfigDefinition2 cached;
		synchronized (cache) {
			cached = (ConfigDefinition2) cache.get(id);
		}
		if (null != cached) {
			return cached;
		}
		byte[] data;
		synchronized (archive) {
			data = archive.readFile(-1784645805 * ArchiveIndex.defaultIndex.id, id, 2121010562);
		}
		ConfigDefinition2 entry = new ConfigDefinition2();
		entry.tables = this;
		if (null != data) {
			entry.decodeAllOpcodes(new PacketBuffer(data), -1986744723);
		}
		synchronized (cache) {
			cache.putDefault(entry, id);
		}
		return entry;
	}

	/**
	 * Clear the definition caches.
	 */
	public void clearEntries() {
		synchronized (cache) {
			// clear is used here, unlike the clearSoft used by clearSoft and clearAll.
			cache.clear(-1510219730);
		}
		synchronized (secondaryCache) {
			secondaryCache.clear(-182721580);
		}
	}

	/**
	 * Clear both definition caches.
	 */
	public void clearEntriesBoth() {
		synchronized (cache) {
			cache.clear(294782313);
		}
		synchronized (secondaryCache) {
			secondaryCache.clear(-1313049337);
		}
	}

	/**
	 * Load (or fetch cached) a definition entry.
	 *
	 * @param id the definition id
	 * @param size unused
	 * @return the entry
	 */
	public ConfigDefinition2 loadEntrySized(int id, int size) {
		// The size parameter is never read, so this follows exactly the same path as loadEntry.
		ConfigDefinition2 cached;
		synchronized (cache) {
			cached = (ConfigDefinition2) cache.get(id);
		}
		if (null != cached) {
			return cached;
		}
		byte[] data;
		synchronized (archive) {
			data = archive.readFile(-1784645805 * ArchiveIndex.defaultIndex.id, id, 2076705229);
		}
		ConfigDefinition2 entry = new ConfigDefinition2();
		entry.tables = this;
		if (null != data) {
			entry.decodeAllOpcodes(new PacketBuffer(data), -2022104591);
		}
		synchronized (cache) {
			cache.putDefault(entry, id);
		}
		return entry;
	}

	/**
	 * Clear both definition caches.
	 *
	 * @param id unused
	 */
	public void clearEntry(int id) {
		// The id is ignored, and both caches are cleared completely.
		synchronized (cache) {
			cache.clear(-1344928817);
		}
		synchronized (secondaryCache) {
			secondaryCache.clear(-2115306083);
		}
	}

	/**
	 * Drop cached definitions for the given id (demote path).
	 *
	 * @param id the definition id
	 */
	public void removeEntryById(int id) {
		synchronized (cache) {
			cache.demoteAged(id, -1958958158);
		}
		synchronized (secondaryCache) {
			secondaryCache.demoteAged(id, 859753565);
		}
	}

	/**
	 * Soft-evict all cached definitions.
	 */
	public void clearAll() {
		synchronized (cache) {
			cache.clearSoft((byte) 1);
		}
		synchronized (secondaryCache) {
			secondaryCache.clearSoft((byte) 1);
		}
	}

	/**
	 * Soft-evict all cached definitions.
	 */
	public void clearAllCopy() {
		synchronized (cache) {
			cache.clearSoft((byte) 1);
		}
		synchronized (secondaryCache) {
			secondaryCache.clearSoft((byte) 1);
		}
	}

	static final void pushCurrentCount(ScriptContext context, int i) {
		ComponentRef component = (context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame).component;
		// The stack size is raised first and the value is stored in the slot just below the new
		// size, which makes it the new top of the stack.
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = component.modelRotationY * 1138935975;
	}

	static final void sendStringPacket(ScriptContext context, byte param1) {
		// One value is popped from the object stack and cast to String, so a non-String value
		// there throws ClassCastException.
		String value = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.STRING_PACKET, client.outputQueue.cipher, 2042697197);
		// The prefix is value.length() plus one, computed directly from the string rather than
		// through the helper that sendChatMessage uses.
		packet.buffer.writeLengthPrefix(value.length() + 1, 1302373931);
		packet.buffer.writeString(value, -2023047757);
		client.outputQueue.queuePacketFlagged(packet, 1995256236);
	}

	static final void sendToggleState(ScriptContext context, byte param1) {
		// The popped int becomes 1 only when it equals 1, and every other value, including 2 or
		// -1, becomes 0.
		SettingsHolder.settings.applyToBuffer(
				SettingsHolder.settings.state,
				context.intStack[(context.intStackSize -= 1577301031) * 2028895127] == 1 ? 1 : 0,
				1192512508);
		// The config is saved before settingsDirty is cleared, so the flag is reset only after the
		// save call has returned.
		ClientSetupUtil.saveRemoteConfig();
		client.settingsDirty = false;
	}

	static final void runCommand(ScriptContext cs, int i) {
		Frame frame = cs.useSecondaryFrame ? cs.secondaryFrame : cs.primaryFrame;
		RequestQueue.setScriptValue(frame.component, frame.panel, cs, -1041654851);
	}

	static void writeArchiveIndices(PacketBuffer buffer, int i) {
		// The order of these writes is the layout of the block, so moving or removing one write
		// shifts every later value.
		buffer.writeInt(QueueIterator.metaArchive.getCapacity(-948441972), (byte) 17);
		buffer.writeInt(ThreadUtil.interfaceArchive.getCapacity(-948441972), (byte) 25);
		buffer.writeInt(ScriptOps4.definitionArchive.getCapacity(-948441972), (byte) 74);
		buffer.writeInt(SceneNode.soundArchive.getCapacity(-948441972), (byte) 95);
		buffer.writeInt(ScriptAnalysis.texArchive.getCapacity(-948441972), (byte) 42);
		buffer.writeInt(ScriptCalls.animArchive.getCapacity(-948441972), (byte) 86);
		buffer.writeInt(MarkupEscaper.modelArchive.getCapacity(-948441972), (byte) 52);
		buffer.writeInt(CommandSenderImpl.auxArchive.getCapacity(-948441972), (byte) 104);
		buffer.writeInt(CameraController.dataArchive.getCapacity(-948441972), (byte) 20);
		buffer.writeInt(PitchTable.pitchArchive.getCapacity(-948441972), (byte) 51);
		buffer.writeInt(ConfigArchiveHolder.configArchive2.getCapacity(-948441972), (byte) 43);
		buffer.writeInt(CachePoller.skinArchive.getCapacity(-948441972), (byte) 78);
		buffer.writeInt(LightingFlags.scriptArchive.getCapacity(-948441972), (byte) 76);
		buffer.writeInt(LoginState.mapArchive.getCapacity(-948441972), (byte) 83);
		// In lite mode this value and the last one are skipped, so the block is two ints shorter.
		if (!ClientBootstrap.lite) {
			buffer.writeInt(ScreenLayout.layoutArchive.getCapacity(-948441972), (byte) 98);
		}
		buffer.writeInt(LinkedNodeList.pathArchive.getCapacity(-948441972), (byte) 125);
		buffer.writeInt(SingletonHolder.objArchive.getCapacity(-948441972), (byte) 74);
		buffer.writeInt(ObjectSpawner.spawnArchive.getCapacity(-948441972), (byte) 18);
		buffer.writeInt(NpcArchiveHolder.npcArchive.getCapacity(-948441972), (byte) 48);
		buffer.writeInt(AngleHelper.angleArchive.getCapacity(-948441972), (byte) 115);
		buffer.writeInt(OptionKind.optionArchive.getCapacity(-948441972), (byte) 54);
		buffer.writeInt(ColorTable.colorArchive.getCapacity(-948441972), (byte) 39);
		buffer.writeInt(LoginResult.loginArchive.getCapacity(-948441972), (byte) 57);
		buffer.writeInt(CameraPitch.cameraArchive.getCapacity(-948441972), (byte) 108);
		buffer.writeInt(StatTracker.statArchive.getCapacity(-948441972), (byte) 17);
		buffer.writeInt(AnimationController.animationArchive.getCapacity(-948441972), (byte) 85);
		buffer.writeInt(SceneKind.sceneArchive.getCapacity(-948441972), (byte) 1);
		buffer.writeInt(TextLookup.textArchive.getCapacity(-948441972), (byte) 83);
		buffer.writeInt(ArchiveHolder.indexArchive.getCapacity(-948441972), (byte) 58);
		buffer.writeInt(KeyBinding.keyArchive.getCapacity(-948441972), (byte) 124);
		buffer.writeInt(FileUtils.fileArchive.getCapacity(-948441972), (byte) 31);
		buffer.writeInt(Pose.poseArchive.getCapacity(-948441972), (byte) 101);
		// These two values come from getBaseLevel and getCapacityOf rather than from an archive's
		// getCapacity.
		buffer.writeInt(SpriteDef.getBaseLevel(1733222572), (byte) 27);
		buffer.writeInt(ArchiveCapacitySource.getCapacityOf(-711488897), (byte) 98);
		buffer.writeInt(ArchiveSlot34.archive.getCapacity(-948441972), (byte) 123);
		buffer.writeInt(ActionKind.actionArchive.getCapacity(-948441972), (byte) 77);
		buffer.writeInt(ClientSetupUtil.setupArchive.getCapacity(-948441972), (byte) 125);
		// Two constant zero ints are written in every mode, which keeps the later positions fixed.
		buffer.writeInt(0, (byte) 34);
		buffer.writeInt(0, (byte) 101);
		if (!ClientBootstrap.lite) {
			buffer.writeInt(CacheIndex.cacheIndexArchive.getCapacity(-948441972), (byte) 80);
		}
	}

	static final void invokeStringAction(ScriptContext context, int i) {
		// The key is popped from the object stack and the value from the separate int stack, so
		// popping them in the other order would give the same result.
		String key = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		int value = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
		ConfigTarget.setConfig(key, value, -2034482497);
	}

	public static void resetCaches(int marker, int i) {
		// The marker is stored first, and then both ColorTable3 caches are cleared, each under its
		// own lock.
		CacheMarker.resetMarker = -824977381 * marker;
		synchronized (ColorTable3.cache) {
			ColorTable3.cache.clear(-761809892);
		}
		synchronized (ColorTable3.cacheAlt) {
			ColorTable3.cacheAlt.clear(214164458);
		}
	}

	/**
	 * Each match is replaced in a single left-to-right pass.
	 */
	static final String replaceAll(String source, String find, String replace, int i) {
		int index = source.indexOf(find);
		while (index != -1) {
			source = source.substring(0, index) + replace + source.substring(index + find.length());
			// Searching resumes after the inserted text, so a replacement that contains find is
			// not matched again; for example, "aa" with find "a" and replace "ab" becomes "aba",
			// the search restarts at index 2, and the result is "abab".
			index = source.indexOf(find, index + replace.length());
		}
		return source;
	}

}
