/**
 * Loads the definitions of the npc archive by id (PlaybackStatus.objectLoader, made by the loader's
 * definitions stage) and holds what the definitions read back from their loader: the client mode,
 * whether option strings are kept, the archive their models come from, the sprite scale and the
 * caches of built models.
 *
 * The archive is read like the objects archive the location loader reads (same loading call, 256
 * files a group). cacheKeyBase is written through 447250369 (read through 2048626753);
 * spriteScale (read through -1063628195) is not set by any caller and stays 0.
 */
public class ObjectLoader {
	ClientMode clientMode;
	boolean stringsEnabled;
	ArchiveStore archive;
	ArchiveStore modelArchive;
	int spriteScale;
	ReferenceCache definitionCache = new ReferenceCache(64);
	ReferenceCache cachedModels = new ReferenceCache(50);
	ReferenceCache cachedModelsAlt = new ReferenceCache(50);

	ObjectLoader(ClientMode clientMode, Language language, boolean stringsEnabled, ArchiveStore archive,
			ArchiveStore modelArchive) {
		this.clientMode = clientMode;
		this.stringsEnabled = stringsEnabled;
		this.archive = archive;
		this.modelArchive = modelArchive;
	}

	/**
	 * The cached definition for id, or one read, decoded and cached on a miss. A missing file still
	 * gives a definition with the defaults, cached like a decoded one. The second argument is not
	 * read.
	 */
	public ObjectDefinition7 getDefinition(int id, int unused) {
		ObjectDefinition7 definition;
		// The cache lock is released before the archive read, so a slow read does not hold up
		// other lookups. Two threads that miss the same id at once each read and decode it.
		synchronized (definitionCache) {
			definition = (ObjectDefinition7) definitionCache.get(id);
		}
		if (definition != null)
			return definition;
		byte[] data;
		synchronized (archive) {
			data = archive.readFile(ArchiveIndex.archiveIndex.getGroupId(id, 0),
					ArchiveIndex.archiveIndex.getFileId(id, 0), 0);
		}
		definition = new ObjectDefinition7();
		definition.cacheKeyBase = id * 447250369;
		// Set before decoding, since definitions read settings back from their loader (client
		// mode, whether option strings are kept).
		definition.loader = this;
		// The five menu options, slots 0 to 4 of opcodes 30 to 34 and 150 to 154.
		definition.options = new String[5];
		if (data != null)
			definition.readOpcodes(new PacketBuffer(data));
		// Runs after any decoding and also when the file was missing, so every cached definition
		// has had its defaults applied.
		definition.applyDefaults();
		synchronized (definitionCache) {
			definitionCache.putDefault(definition, id);
		}
		return definition;
	}

	/**
	 * Drops the models the object loader (PlaybackStatus.objectLoader) built, which hold resources
	 * of the renderer; called when the renderer is torn down (ClientOutputQueue.resetClientState).
	 */
	static void clearCache(byte unused) {
		// Read once into a local so both caches are cleared on the same loader. With no loader yet
		// there is nothing to drop.
		ObjectLoader loader = PlaybackStatus.objectLoader;
		if (loader != null) {
			loader.cachedModels.clear(0);
			loader.cachedModelsAlt.clear(0);
		}
	}

	/**
	 * The game tick's loc step, after the players and npcs are updated: the queued loc changes
	 * (LocChange.timedLocs, then pendingLocs) are placed once they can be (LocChange.flushPendingLocs).
	 */
	static void updateFrameState(int unused) {
		LocChange.flushPendingLocs();
	}

	/** The game tick's disconnect: the connection-loss step (ConnectionMonitor.onConnectionLost). */
	static void disconnect(int unused) {
		ConnectionMonitor.onConnectionLost(unused);
	}

	/** Same as getDefinition. */
	ObjectDefinition7 get(int id, int unused) {
		return getDefinition(id, unused);
	}
}
