/**
 * Loads model definitions by id from their own archive, ids spread over groups of 256 files, and
 * keeps the models they build. Up to 64 definitions and 60 built models are cached.
 */
public class ModelLoaderContext {
	ArchiveStore definitionArchive;
	ArchiveStore modelArchive;
	/**
	 * Definitions and models are cached apart, each under its own lock, so work on one does not
	 * block the other.
	 */
	ReferenceCache definitionCache = new ReferenceCache(64);
	ReferenceCache modelCache = new ReferenceCache(60);
	int lightLevel;

	public ModelLoaderContext(ClientMode mode, Language language, ArchiveStore definitionArchive, ArchiveStore modelArchive) {
		this.definitionArchive = definitionArchive;
		this.modelArchive = modelArchive;
		if (null != this.definitionArchive) {
			this.definitionArchive.getGroupCount((byte) 1);
		}
	}

	/**
	 * A missing file still gives a definition, with every field at its default.
	 */
	public ModelDefinition getModelDef(int id, int unused) {
		synchronized (definitionCache) {
			ModelDefinition definition = (ModelDefinition) definitionCache.get((long) id);
			if (definition != null) {
				return definition;
			}
		}
		byte[] data;
		// The archive is read outside the cache lock, so two threads missing on one id may both
		// read and build it.
		synchronized (definitionArchive) {
			// Group is id / 256 and file is id % 256: id 1000 reads group 3, file 232.
			data = definitionArchive.readFile(id >>> 8, id & 0xff, 2064775488);
		}
		ModelDefinition definition = new ModelDefinition();
		definition.loaderContext = this;
		// The key is stored scaled.
		definition.cacheKey = id * 299258645;
		// A missing file leaves every field at its default, and the definition is still cached so
		// the file is not asked for again.
		if (data != null) {
			definition.readOpcodes(new PacketBuffer(data));
		}
		synchronized (definitionCache) {
			definitionCache.putDefault(definition, (long) id);
		}
		return definition;
	}

	/**
	 * Empties both caches, each under its own lock.
	 */
	public void clearCaches(int unused) {
		synchronized (definitionCache) {
			definitionCache.clear(-1224822789);
		}
		synchronized (modelCache) {
			modelCache.clear(-1224822789);
		}
	}
}
