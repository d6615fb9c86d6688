/**
 * Loads ParamDefinition records by key from the param group of an archive and keeps them in a
 * 64-entry reference cache. Every lookup path checks the cache first, reads and decodes the
 * archive file on a miss, then caches the result. The cache and the archive are locked one at a
 * time, so decoding runs without holding either lock. The remaining methods clear or age cache
 * entries, copy renderer measurements into a bounds sphere, or send keyed requests.
 */
public class DefinitionLoader5 {

	ReferenceCache	cache	= new ReferenceCache(64);
	ArchiveStore			archive;
	public static int			loadCount;

	/**
	 * The cache lock is released before the archive read, so two threads missing on the same key
	 * may each read and decode it.
	 */
	public ParamDefinition loadDefinition(int key, byte accessMode) {
		ParamDefinition def;
		synchronized (cache) {
			def = (ParamDefinition) cache.get(key);
		}
		if (null != def) {
			return def;
		}
		byte[] data;
		synchronized (archive) {
			data = archive.readFile(-1784645805 * ArchiveIndex.paramGroup.id, key, 2049439107);
		}
		// A missing file still yields a cached definition with default fields, so that key is not
		// read from the archive again while it stays cached.
		def = new ParamDefinition();
		if (data != null) {
			def.decode(new PacketBuffer(data), -1654305435);
		}
		synchronized (cache) {
			cache.putDefault(def, key);
		}
		return def;
	}

	/**
	 * get, getDefinition and getParam are plain aliases of loadDefinition.
	 */
	public ParamDefinition get(int key, byte accessMode) {
		return loadDefinition(key, accessMode);
	}

	public ParamDefinition getDefinition(int key, byte accessMode) {
		return loadDefinition(key, accessMode);
	}

	public ParamDefinition getParam(int key, byte accessMode) {
		return loadDefinition(key, accessMode);
	}

	/**
	 * Same lookup as loadDefinition without the access-mode argument; loadDefinitionSafe repeats
	 * it once more.
	 */
	public ParamDefinition loadDefinitionCached(int key) {
		ParamDefinition def;
		synchronized (cache) {
			def = (ParamDefinition) cache.get(key);
		}
		if (null != def) {
			return def;
		}
		byte[] data;
		synchronized (archive) {
			data = archive.readFile(-1784645805 * ArchiveIndex.paramGroup.id, key, 1968863913);
		}
		def = new ParamDefinition();
		if (data != null) {
			def.decode(new PacketBuffer(data), -1514620313);
		}
		synchronized (cache) {
			cache.putDefault(def, key);
		}
		return def;
	}

	public void clearCache(int arg) {
		synchronized (cache) {
			cache.clear(328673003);
		}
	}

	public void flushCache(byte flag) {
		synchronized (cache) {
			cache.clearSoft((byte) 1);
		}
	}

	/**
	 * A null archive skips the file-count query, whose result is discarded anyway, but any later
	 * cache miss would throw NullPointerException when locking on it.
	 */
	public DefinitionLoader5(ClientMode mode, Language group, ArchiveStore arch) {
		archive = arch;
		if (null != archive) {
			archive.getFileCountOf(-1784645805 * ArchiveIndex.paramGroup.id, -597740227);
		}
	}

	public ParamDefinition loadDefinitionSafe(int key) {
		ParamDefinition def;
		synchronized (cache) {
			def = (ParamDefinition) cache.get(key);
		}
		if (null != def) {
			return def;
		}
		byte[] data;
		synchronized (archive) {
			data = archive.readFile(-1784645805 * ArchiveIndex.paramGroup.id, key, 2008322658);
		}
		def = new ParamDefinition();
		if (data != null) {
			def.decode(new PacketBuffer(data), -1667167860);
		}
		synchronized (cache) {
			cache.putDefault(def, key);
		}
		return def;
	}

	/**
	 * Both removeEntry and removeEntryAt hand the key to the cache's demoteAged under the cache
	 * lock.
	 */
	public void removeEntry(int arg1_, byte arg) {
		synchronized (cache) {
			cache.demoteAged(arg1_, -767106086);
		}
	}

	public void clearEntries() {
		synchronized (cache) {
			cache.clear(505062477);
		}
	}

	public void clearEntriesLater() {
		synchronized (cache) {
			cache.clear(-953096860);
		}
	}

	public void purgeEntries() {
		synchronized (cache) {
			cache.clear(-1009596124);
		}
	}

	public void removeEntryAt(int key) {
		synchronized (cache) {
			cache.demoteAged(key, -1698827180);
		}
	}

	static void renderEntry(
		BoundsSphere bounds, int entityIndex, int variantId, int param, ModelRenderer2 ref, int entryIndex
	) {
		// A null renderer leaves the bounds untouched; otherwise its size and buffer measurements
		// are passed to resetAlt together with the three ids.
		if (ref == null) {
			return;
		}
		bounds.resetAlt(
			entityIndex, variantId, param, ref.getWidth(), ref.getVertexBufferSize(), ref.getSampleCount(),
			ref.getIndexCount(), ref.getFaceCount(), ref.getCapacity(), ref.getStride()
		);
	}

	public static void sendCacheRequest(int size, int opcode) {
		PathSenderSub1.getCachedEntry(8, size).send(-250645427);
	}

	public static void sendCacheRequestLong(int size, int opcode, int index) {
		// The opcode fills the high 32 bits and size the low 32; opcode 3 with size 5 gives key
		// 12884901893. A negative size is sign-extended, so it sets every high bit.
		PathSenderSub1.getCachedEntry(20, ((long) opcode << 32) | size).send(-1000101112);
	}
}
