/**
 * Looks up SpawnDecoder definitions by id, first in a ReferenceCache and on a miss by reading the
 * file from the store's INDEX_714 group, decoding it with decodeAllFields and caching it. Every
 * use of the cache, including the clear and demote calls, runs inside synchronized(cache), so a
 * lookup's get and putDefault never interleave with a clear. The archive read holds only the
 * archiveStore lock, so it does not block cache users. A static script handler applies a script
 * int to the settings.
 */
public class DefinitionLoader4 {
	static int loadCounter;
	ArchiveStore archiveStore;
	ReferenceCache cache = new ReferenceCache(64);

	public DefinitionLoader4(ClientMode mode, Language index, ArchiveStore archiveStore) {
		this.archiveStore = archiveStore;
		// Only the store reference is kept; the getFileCountOf result is discarded.
		this.archiveStore.getFileCountOf(ArchiveIndex.INDEX_714.id * -1784645805, 2055151827);
	}

	public SpawnDecoder getDefinitionSlot(int id, int slot) {
		SpawnDecoder cached;
		synchronized(cache) {
			cached = (SpawnDecoder) cache.get(id);
		}

		if (cached != null) {
			return cached;
		} else {
			byte[] data;
			synchronized(archiveStore) {
				data = archiveStore.readFile(-1784645805 * ArchiveIndex.INDEX_714.id, id, 2133388202);
			}

			SpawnDecoder definition = new SpawnDecoder();
			// A missing file still yields a definition: when readFile returns null the decoder
			// keeps its default fields and is cached and returned, so the lookups never return
			// null.
			if (data != null) {
				definition.decodeAllFields(new PacketBuffer(data), 767688244);
			}

			// The cache lock is taken again only after decoding, so two threads missing on one id
			// at once each decode a copy and each call putDefault.
			synchronized(cache) {
				cache.putDefault(definition, id);
				return definition;
			}
		}
	}

	public void clearCache() {
		synchronized(cache) {
			cache.clear(221796380);
		}
	}

	public void resetCache() {
		synchronized(cache) {
			cache.clear(588093790);
		}
	}

	public void softClearCache(byte unused) {
		synchronized(cache) {
			cache.clearSoft((byte) 1);
		}
	}

	public SpawnDecoder getDefinition(int id) {
		SpawnDecoder cached;
		synchronized(cache) {
			cached = (SpawnDecoder) cache.get(id);
		}

		if (cached != null) {
			return cached;
		} else {
			byte[] data;
			synchronized(archiveStore) {
				data = archiveStore.readFile(-1784645805 * ArchiveIndex.INDEX_714.id, id, 2117492902);
			}

			SpawnDecoder definition = new SpawnDecoder();
			if (data != null) {
				definition.decodeAllFields(new PacketBuffer(data), 966356287);
			}

			synchronized(cache) {
				cache.putDefault(definition, id);
				return definition;
			}
		}
	}

	public SpawnDecoder getDefinitionAt(int id) {
		SpawnDecoder cached;
		synchronized(cache) {
			cached = (SpawnDecoder) cache.get(id);
		}

		if (cached != null) {
			return cached;
		} else {
			byte[] data;
			synchronized(archiveStore) {
				data = archiveStore.readFile(-1784645805 * ArchiveIndex.INDEX_714.id, id, 1977846273);
			}

			SpawnDecoder definition = new SpawnDecoder();
			if (data != null) {
				definition.decodeAllFields(new PacketBuffer(data), 1485748901);
			}

			synchronized(cache) {
				cache.putDefault(definition, id);
				return definition;
			}
		}
	}

	public void removeDefinition(int id, int slot) {
		synchronized(cache) {
			cache.demoteAged(id, 1614390555);
		}
	}

	public void removeAt(int id) {
		synchronized(cache) {
			cache.clear(-963820396);
		}
	}

	public void clearCacheFully() {
		synchronized(cache) {
			cache.clear(-1752496008);
		}
	}

	public void softReset() {
		synchronized(cache) {
			cache.clearSoft((byte) 1);
		}
	}

	static final void runScriptClearTarget(ScriptContext context, byte unused) {
		// Adjusts intStackSize, reads the int at the resulting index, passes it with scriptOption
		// to applyToBuffer and saves the remote config before clearing client.settingsChanged.
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.scriptOption, context.intStack[(context.intStackSize -= 1577301031) * 2028895127], 2075721490);
		ClientSetupUtil.saveRemoteConfig();
		client.settingsChanged = false;
	}
}
