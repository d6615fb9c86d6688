/**
 * Loads map location definitions by id from the archive's map index, caches them, and builds
 * SceneLoc objects whose per-entry ShadowCaster data comes from a DefinitionLoader2. A lookup
 * checks the shared cache first and on a miss reads and decodes the archive file, holding the
 * cache lock and the archive lock separately, never one inside the other. Several methods only
 * clear or age cache entries while holding the cache lock. The static helpers are script and
 * camera routines: they take arguments from a ScriptContext's int and object stacks and push
 * results back, or compute a camera position that orbits a point using pitch, yaw and zoom.
 */
public class MapLocCache {
	static int loadCounter;
	/**
	 * Shared by every lookup and clearing method below, each of which synchronizes on this object
	 * before touching it.
	 */
	ReferenceCache cache = new ReferenceCache(16);
	/**
	 * Reads go through this one instance and are made while holding its monitor, so concurrent
	 * lookups never read the archive at the same time.
	 */
	ArchiveStore archive;
	public static int sharedValue;

	public MapLocCache(ClientMode clientMode, Language gameIndex, ArchiveStore archive) {
		this.archive = archive;
		// Queries the map index once at construction; nothing from the result is stored.
		archive.getFileCountOf(-1784645805 * ArchiveIndex.mapIndex.id, -1328716783);
	}

	/**
	 * Cache hit returns at once; on a miss the file is read and decoded outside the cache lock and
	 * then stored, so two threads missing on the same id may each decode it, and the later put
	 * holds the cached value.
	 */
	DefinitionDecoder getOrLoadDefinition(int id, short sentinel2) {
		DefinitionDecoder definition;
		synchronized (this.cache) {
			definition = (DefinitionDecoder) this.cache.get(id);
		}

		if (null != definition) {
			return definition;
		} else {
			byte[] data;
			synchronized (this.archive) {
				// The archive lock is taken only after the cache lock is released, which keeps the
				// two locks unnested.
				data = this.archive.readFile(-1784645805 * ArchiveIndex.mapIndex.id, id, 1953882553);
			}

			// a missing file still yields an empty definition, which is cached as well
			definition = new DefinitionDecoder();
			if (data != null) {
				definition.decodeFields(new PacketBuffer(data), -656519854);
			}

			synchronized (this.cache) {
				this.cache.putDefault(definition, id);
				return definition;
			}
		}
	}

	/**
	 * Each entry of the definition's values is an id resolved through the loader into one
	 * ShadowCaster, in the same order. With three values the ShadowCaster array has length 3, and
	 * index i uses the config for values[i].
	 */
	public SceneLoc createLocModel(int id, int x, int y, int z, DefinitionLoader2 loader, int sentinel) {
		ShadowCaster[] typeIds = null;
		DefinitionDecoder definition = this.getOrLoadDefinition(id, (short) 256);

		// A definition without values, including the empty one cached for a missing file, yields a
		// null ShadowCaster array rather than an empty one.
		if (null != definition.values) {
			typeIds = new ShadowCaster[definition.values.length];

			for (int i = 0; i < typeIds.length; ++i) {
				ConfigDecoder loc = loader.getConfig(definition.values[i], (byte) -1);
				typeIds[i] = new ShadowCaster(1761051651 * loc.rotationType, 339024611 * loc.durationTicks, -801368239 * loc.originX, -1705089411 * loc.offsetY, loc.originY * 2108477953, 2131015483 * loc.width, loc.opacity * -1450682807, loc.enabled, loc.scaleX * -780616139, loc.scaleY * 1031658741, -1643406735 * loc.angleZ);
			}
		}

		return new SceneLoc(definition.defaultValue * -1282271731, typeIds, definition.size * 860127843, x, y, z, definition.valueType, 625502729 * definition.flagValue);
	}

	public void clearCacheSlot(int sentinel) {

		synchronized (this.cache) {
			this.cache.clear(503818256);
		}
	}

	public void evictEntryAt(int index, int sentinel) {

		synchronized (this.cache) {
			this.cache.demoteAged(index, -2074478860);
		}
	}

	public void flushCacheByte(byte b) {

		synchronized (this.cache) {
			this.cache.clearSoft((byte) 1);
		}
	}

	/**
	 * Follows the same cache-then-archive steps as getOrLoadDefinition, including caching an empty
	 * definition when the file is absent.
	 */
	DefinitionDecoder getDefinitionFresh(int id) {
		DefinitionDecoder definition;
		synchronized (this.cache) {
			definition = (DefinitionDecoder) this.cache.get(id);
		}

		if (null != definition) {
			return definition;
		} else {
			byte[] data;
			synchronized (this.archive) {
				data = this.archive.readFile(-1784645805 * ArchiveIndex.mapIndex.id, id, 1961855183);
			}

			definition = new DefinitionDecoder();
			if (data != null) {
				definition.decodeFields(new PacketBuffer(data), 444617613);
			}

			synchronized (this.cache) {
				this.cache.putDefault(definition, id);
				return definition;
			}
		}
	}

	/**
	 * Builds the same SceneLoc as createLocModel; only the byte handed to getConfig differs.
	 */
	public SceneLoc createSceneLoc(int id, int x, int y, int z, DefinitionLoader2 loader) {
		ShadowCaster[] typeIds = null;
		DefinitionDecoder definition = this.getOrLoadDefinition(id, (short) 256);
		if (null != definition.values) {
			typeIds = new ShadowCaster[definition.values.length];

			for (int i = 0; i < typeIds.length; ++i) {
				ConfigDecoder loc = loader.getConfig(definition.values[i], (byte) -80);
				typeIds[i] = new ShadowCaster(loc.rotationType * 1761051651, loc.durationTicks * 339024611, loc.originX * -801368239, loc.offsetY * -1705089411, loc.originY * 2108477953, 2131015483 * loc.width, loc.opacity * -1450682807, loc.enabled, loc.scaleX * -780616139, 1031658741 * loc.scaleY, loc.angleZ * -1643406735);
			}
		}

		return new SceneLoc(definition.defaultValue * -1282271731, typeIds, definition.size * 860127843, x, y, z, definition.valueType, definition.flagValue * 625502729);
	}

	/**
	 * Same construction as createSceneLoc, differing only in the byte passed to getConfig.
	 */
	public SceneLoc createSceneLocAlt(int id, int x, int y, int z, DefinitionLoader2 loader) {
		ShadowCaster[] typeIds = null;
		DefinitionDecoder definition = this.getOrLoadDefinition(id, (short) 256);
		if (null != definition.values) {
			typeIds = new ShadowCaster[definition.values.length];

			for (int i = 0; i < typeIds.length; ++i) {
				ConfigDecoder loc = loader.getConfig(definition.values[i], (byte) -27);
				typeIds[i] = new ShadowCaster(loc.rotationType * 1761051651, loc.durationTicks * 339024611, loc.originX * -801368239, loc.offsetY * -1705089411, loc.originY * 2108477953, 2131015483 * loc.width, loc.opacity * -1450682807, loc.enabled, loc.scaleX * -780616139, 1031658741 * loc.scaleY, loc.angleZ * -1643406735);
			}
		}

		return new SceneLoc(definition.defaultValue * -1282271731, typeIds, definition.size * 860127843, x, y, z, definition.valueType, definition.flagValue * 625502729);
	}

	/**
	 * Same construction as createSceneLoc, differing only in the byte passed to getConfig.
	 */
	public SceneLoc createSceneLocBare(int id, int x, int y, int z, DefinitionLoader2 loader) {
		ShadowCaster[] typeIds = null;
		DefinitionDecoder definition = this.getOrLoadDefinition(id, (short) 256);
		if (null != definition.values) {
			typeIds = new ShadowCaster[definition.values.length];

			for (int i = 0; i < typeIds.length; ++i) {
				ConfigDecoder loc = loader.getConfig(definition.values[i], (byte) 66);
				typeIds[i] = new ShadowCaster(loc.rotationType * 1761051651, loc.durationTicks * 339024611, loc.originX * -801368239, loc.offsetY * -1705089411, loc.originY * 2108477953, 2131015483 * loc.width, loc.opacity * -1450682807, loc.enabled, loc.scaleX * -780616139, 1031658741 * loc.scaleY, loc.angleZ * -1643406735);
			}
		}

		return new SceneLoc(definition.defaultValue * -1282271731, typeIds, definition.size * 860127843, x, y, z, definition.valueType, definition.flagValue * 625502729);
	}

	public void clearCache() {

		synchronized (this.cache) {
			this.cache.clear(-222141269);
		}
	}

	public void clearCacheAll() {

		synchronized (this.cache) {
			this.cache.clear(-1997174266);
		}
	}

	public void clearCacheHard() {

		synchronized (this.cache) {
			this.cache.clear(359069122);
		}
	}

	public void clearCacheSoft() {

		synchronized (this.cache) {
			this.cache.clear(-836877552);
		}
	}

	public void resetCache() {

		synchronized (this.cache) {
			this.cache.clearSoft((byte) 1);
		}
	}

	public void evictEntryById(int id) {

		synchronized (this.cache) {
			// Every evict method passes its int straight to demoteAged under the cache lock; they
			// differ only in the int argument given alongside it.
			this.cache.demoteAged(id, 1964917777);
		}
	}

	public void evictEntryByKey(int key) {

		synchronized (this.cache) {
			this.cache.demoteAged(key, -1051934914);
		}
	}

	public void evictEntryByHash(int hash) {

		synchronized (this.cache) {
			this.cache.demoteAged(hash, -1859415714);
		}
	}

	public void purgeCache() {

		synchronized (this.cache) {
			this.cache.clearSoft((byte) 1);
		}
	}

	/**
	 * Stops without loading if objectId is -1, or if loadTypeIfAbsent reports false. So
	 * panels[objectId] is read only after that call succeeds.
	 */
	public static void applyTransform(int objectId, int[] args, byte sentinel) {
		if (objectId == -1) {
			return;
		}
		if (!LocEntity.loadTypeIfAbsent(objectId, args, -1297350515)) {
			return;
		}
		TextureSource.load(ComponentRef.panels[objectId].defs, (byte) 45);
	}

	static final void executeScriptOp(ScriptContext scriptContext, int sentinel) {
		// The hash is taken from the int stack. Example: 327683 is 5 * 65536 + 3, so the panel
		// looked up is panels[5], while getComponentById receives the full value.
		int componentHash = scriptContext.intStack[(scriptContext.intStackSize -= 1577301031) * 2028895127];
		// the upper 16 bits of the hash select the panel
		ShortNode.resolveStringArgument(ComponentRef.getComponentById(componentHash), ComponentRef.panels[componentHash >> 16], scriptContext, (byte) 26);
	}

	static final void updateCameraShake(int x, int y, int z, int pitch, int yaw, int scale, int zoomLevel, int sentinel) {
		// zoomLevel is clamped to 0..100 after subtracting 334. For example, 384 gives 50, 300
		// gives 0 and 500 gives 100.
		int zoomPercent = zoomLevel - 334;
		if (zoomPercent < 0) {
			zoomPercent = 0;
		} else if (zoomPercent > 100) {
			zoomPercent = 100;
		}

		// Interpolates linearly from client.aShort8005 at 0 to client.aShort8278 at 100, then
		// scales by scale/256. With ends 600 and 1000, zoom 50 and scale 128: 600 + 400 * 50 / 100
		// = 800, then 800 * 128 >> 8 = 400.
		int distance = (client.aShort8005 + (client.aShort8278 - client.aShort8005) * zoomPercent / 100) * scale >> 8;
		// Subtraction binds before the mask, so this is (16384 - pitch) & 16383, i.e. the negated
		// angle wrapped into 0..16383. Pitch 4096 gives 12288, and pitch 0 gives 0, which skips
		// the rotation.
		int pitchAngle = 16384 - pitch & 16383;
		int yawAngle = 16384 - yaw & 16383;
		int offsetX = 0;
		int offsetY = 0;
		// The offset starts as a vector of length distance along z. Since offsetY is 0 here, the
		// first rotation's offsetY terms add nothing.
		int offsetZ = distance;
		int sin;
		int cos;
		int rotated;
		// rotate the distance vector by pitch, then by yaw (fixed point, 14 fractional bits)
		if (pitchAngle != 0) {
			sin = SineTable.sine[pitchAngle];
			cos = SineTable.cosine[pitchAngle];
			rotated = offsetY * cos - offsetZ * sin >> 14;
			int rotatedZ = offsetY * sin + cos * offsetZ >> 14;
			offsetY = rotated;
			offsetZ = rotatedZ;
		}

		if (yawAngle != 0) {
			sin = SineTable.sine[yawAngle];
			cos = SineTable.cosine[yawAngle];
			rotated = offsetZ * sin + offsetX * cos >> 14;
			int rotatedZ = offsetZ * cos - offsetX * sin >> 14;
			offsetX = rotated;
			offsetZ = rotatedZ;
		}

		// The camera is placed at the target point minus the rotated offset, so it sits distance
		// units back from (x, y, z).
		CameraX.x = (x - offsetX) * 1382689505;
		Transform.counter = (y - offsetY) * -542685085;
		CameraDepth.position = (z - offsetZ) * 266608239;
		CameraPitch.pitch = -2000712423 * pitch;
		RegionFlagHelper.counter = yaw * -1537205343;
		CameraHeight.height = 0;
	}

	static final void resetClientState(ScriptContext scriptContext, byte sentinel) {
		// The popped int is applied to the settings' scriptOption. The listener is then notified
		// and the remote config saved before optionsDirty is cleared.
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.scriptOption, scriptContext.intStack[(scriptContext.intStackSize -= 1577301031) * 2028895127], -303406217);
		client.optionListener.onOptionChanged((byte) 40);
		ClientSetupUtil.saveRemoteConfig();
		client.optionsDirty = false;
	}

	static final void formatStringOperand(ComponentRef componentRef, Panel panel, ScriptContext scriptContext, int numerical) {
		String string = (String) scriptContext.objectStack[(scriptContext.objectStackSize -= 1803340247) * -443336217];
		// Only whether an array comes back matters here. When one does, the string's final
		// character is dropped before the script arguments are built from it.
		int[] conditions = LoadingScreen.popIntArray(string, scriptContext, -997819825);
		if (conditions != null) {
			string = string.substring(0, string.length() - 1);
		}

		componentRef.scriptArgs = ClientSetupUtil.buildScriptArguments(string, scriptContext, (byte) 4);
		componentRef.hasScripts = true;
	}

	static final void pushSessionInfo(ScriptContext scriptContext, int sentinel) {
		// Pushes exactly three ints, one string, one int, one string, two ints and a string, in
		// that order. The null branch pushes the same shape with -1, 0, "" and zeros, so a
		// consumer pops the same number of values either way.
		ItemEntry session = DisplayMode.resetAndGetMenu(-1933809511);
		if (session != null) {
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = session.rank * 1231124743;
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = session.type * -1255580091;
			scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = session.name;
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = session.getIndex((short) -9607);
			scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = session.getText((byte) 26);
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = -967031695 * session.sortValue;
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = session.stateCode * -461089027;
			scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = session.label;
		} else {
			// -1 in the first slot, where a found session supplies its rank.
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = -1;
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = "";
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = "";
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = 0;
			scriptContext.objectStack[(scriptContext.objectStackSize += 1803340247) * -443336217 - 1] = "";
		}

	}

	static final void pushLookupResult(ScriptContext scriptContext, int sentinel) {
		// One int is popped and one pushed, so the int stack size ends where it began. The pushed
		// value is the lookupOption entry for the popped key.
		int key = scriptContext.intStack[(scriptContext.intStackSize -= 1577301031) * 2028895127];
		scriptContext.intStack[(scriptContext.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.lookupOption.getValue(key, (byte) -33);
	}

}
