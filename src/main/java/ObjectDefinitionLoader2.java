/**
 * Loads ObjectDefinition6 records by id from the INDEX_674 group of archive, caching them in
 * objectCache, and owns the modelCache and modelArchive that those definitions use to build
 * sprites through their loader back-reference. The four lookup methods run the same
 * cache-then-archive steps. The five reinit methods replace both caches with new instances of the
 * given sizes, and the clear, soft-clear and remove methods act on both caches. Each cache is
 * touched only under its own lock, one lock at a time, and the archive read holds only the archive
 * lock.
 */
public class ObjectDefinitionLoader2 {
	/**
	 * Holds sprites built by ObjectDefinition6, keyed by their packed cache key rather than by
	 * definition id.
	 */
	ReferenceCache modelCache;
	ArchiveStore archive;
	/**
	 * Equals the 64 the constructor passes for both caches.
	 */
	public static final int OBJECT_CACHE_SIZE = 64;
	ReferenceCache objectCache;
	ArchiveStore modelArchive;
	public static final int MODEL_CACHE_SIZE = 64;

	public void reinitCaches(int objectCacheSize, int modelCacheSize) {
		// New instances replace the old caches, dropping every earlier entry; lookups lock on
		// whatever instance the field holds when they reach it.
		objectCache = new ReferenceCache(objectCacheSize);
		modelCache = new ReferenceCache(modelCacheSize);
	}

	public ObjectDefinition6 loadObjectDefinition(int id, int unused) {
		ObjectDefinition6 cached;
		synchronized(objectCache) {
			cached = (ObjectDefinition6) objectCache.get(id);
		}

		if (null != cached) {
			return cached;
		}
		else {
			byte[] data;
			synchronized(archive) {
				data = archive.readFile(ArchiveIndex.INDEX_674.id * -1784645805, id, 1991704312);
			}

			ObjectDefinition6 def = new ObjectDefinition6();
			// loader is set before decoding and on every new definition, even one whose file is
			// missing, since its model methods dereference it.
			def.loader = this;
			// When readFile returns null the definition keeps its defaults (fileId 0, hasFlag
			// false) and is still cached and returned.
			if (null != data) {
				def.readDefinition(new PacketBuffer(data), 752237961);
			}

			synchronized(objectCache) {
				// putDefault runs under a fresh lock after decoding, so two threads missing on one
				// id at once each build and store a definition.
				objectCache.putDefault(def, id);
				return def;
			}
		}
	}

	public void reinitCachesSized(int objectCacheSize, int modelCacheSize) {
		objectCache = new ReferenceCache(objectCacheSize);
		modelCache = new ReferenceCache(modelCacheSize);
	}

	public void reinitCachesTriple(int objectCacheSize, int modelCacheSize, int unused) {
		objectCache = new ReferenceCache(objectCacheSize);
		modelCache = new ReferenceCache(modelCacheSize);
	}

	public void removeFromBothPair(int id, int unused) {
		synchronized(objectCache) {
			// The same id goes to demoteAged on both caches.
			objectCache.demoteAged(id, -202617140);
		}

		synchronized(modelCache) {
			modelCache.demoteAged(id, 307310006);
		}
	}

	public ObjectDefinitionLoader2(ClientMode mode, Language index, ArchiveStore archive, ArchiveStore modelArchive) {
		// Both caches exist before the stores are assigned; the getFileCountOf result is not kept.
		objectCache = new ReferenceCache(64);
		modelCache = new ReferenceCache(64);
		this.archive = archive;
		this.modelArchive = modelArchive;
		this.archive.getFileCountOf(-1784645805 * ArchiveIndex.INDEX_674.id, -759240661);
		// results are discarded
		Math.random();
		Math.random();
		Math.random();
		Math.random();
	}

	public void clearBothSoft(short unused) {
		// objectCache is cleared before modelCache and the locks are never held together, so a
		// reader between the two blocks can see one cache emptied and the other not.
		synchronized(objectCache) {
			objectCache.clearSoft((byte) 1);
		}

		synchronized(modelCache) {
			modelCache.clearSoft((byte) 1);
		}
	}

	public void clearBoth(int unused) {
		synchronized(objectCache) {
			objectCache.clear(-341058693);
		}

		synchronized(modelCache) {
			modelCache.clear(-440319384);
		}
	}

	public ObjectDefinition6 getObjectDefinition(int id) {
		ObjectDefinition6 cached;
		synchronized(objectCache) {
			cached = (ObjectDefinition6) objectCache.get(id);
		}

		if (null != cached) {
			return cached;
		}
		else {
			byte[] data;
			synchronized(archive) {
				data = archive.readFile(ArchiveIndex.INDEX_674.id * -1784645805, id, 1980746934);
			}

			ObjectDefinition6 def = new ObjectDefinition6();
			def.loader = this;
			if (null != data) {
				def.readDefinition(new PacketBuffer(data), -1499311237);
			}

			synchronized(objectCache) {
				objectCache.putDefault(def, id);
				return def;
			}
		}
	}

	public void reinitCachesPair(int objectCacheSize, int modelCacheSize) {
		objectCache = new ReferenceCache(objectCacheSize);
		modelCache = new ReferenceCache(modelCacheSize);
	}

	public ObjectDefinition6 lookupObjectDefinition(int id) {
		ObjectDefinition6 cached;
		synchronized(objectCache) {
			cached = (ObjectDefinition6) objectCache.get(id);
		}

		if (null != cached) {
			return cached;
		}
		else {
			byte[] data;
			synchronized(archive) {
				data = archive.readFile(ArchiveIndex.INDEX_674.id * -1784645805, id, 2131803201);
			}

			ObjectDefinition6 def = new ObjectDefinition6();
			def.loader = this;
			if (null != data) {
				def.readDefinition(new PacketBuffer(data), 534879072);
			}

			synchronized(objectCache) {
				objectCache.putDefault(def, id);
				return def;
			}
		}
	}

	public void reinitCachesAlt(int objectCacheSize, int modelCacheSize) {
		objectCache = new ReferenceCache(objectCacheSize);
		modelCache = new ReferenceCache(modelCacheSize);
	}

	public void reinitCachesOther(int objectCacheSize, int modelCacheSize) {
		objectCache = new ReferenceCache(objectCacheSize);
		modelCache = new ReferenceCache(modelCacheSize);
	}

	public ObjectDefinition6 fetchObjectDefinition(int id) {
		ObjectDefinition6 cached;
		synchronized(objectCache) {
			cached = (ObjectDefinition6) objectCache.get(id);
		}

		if (null != cached) {
			return cached;
		}
		else {
			byte[] data;
			synchronized(archive) {
				data = archive.readFile(ArchiveIndex.INDEX_674.id * -1784645805, id, 2036759368);
			}

			ObjectDefinition6 def = new ObjectDefinition6();
			def.loader = this;
			if (null != data) {
				def.readDefinition(new PacketBuffer(data), 1331545571);
			}

			synchronized(objectCache) {
				objectCache.putDefault(def, id);
				return def;
			}
		}
	}

	public void clearBothFully() {
		synchronized(objectCache) {
			objectCache.clear(-826491796);
		}

		synchronized(modelCache) {
			modelCache.clear(623309970);
		}
	}

	public void removeFromBoth(int id) {
		synchronized(objectCache) {
			objectCache.demoteAged(id, 1336003788);
		}

		synchronized(modelCache) {
			modelCache.demoteAged(id, -1980210704);
		}
	}

	public void removeFromBothAlt(int id) {
		synchronized(objectCache) {
			objectCache.demoteAged(id, 778090380);
		}

		synchronized(modelCache) {
			modelCache.demoteAged(id, 1712823757);
		}
	}

	public void softClearBoth() {
		synchronized(objectCache) {
			objectCache.clearSoft((byte) 1);
		}

		synchronized(modelCache) {
			modelCache.clearSoft((byte) 1);
		}
	}
}
