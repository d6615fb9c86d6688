/**
 * Loads sprite archive images, in the layout SpriteLoader reads: as palette frames for the font
 * renderers, or as ARGB surfaces.
 */
public class ArrayUtils {

	static IndexedSprite[] loadImages(ArchiveStore store, int groupId, int fileId) {
		// Returns SpriteLoader.loadAll unchanged; loadParts makes the same call.
		return SpriteLoader.loadAll(store, groupId, fileId);
	}

	/**
	 * Same call as loadImages.
	 */
	static IndexedSprite[] loadParts(ArchiveStore store, int groupId, int fileId) {
		return SpriteLoader.loadAll(store, groupId, fileId);
	}

	/** The frames of a single-file group. */
	static IndexedSprite[] loadSpriteArray(ArchiveStore store, int groupId) {
		return SpriteLoader.loadSprites(store, groupId);
	}

	/**
	 * Same call as loadSpriteArray and loadArray.
	 */
	static IndexedSprite[] loadSprites(ArchiveStore store, int groupId) {
		return SpriteLoader.loadSprites(store, groupId);
	}

	/**
	 * Same call as loadSpriteArray.
	 */
	static IndexedSprite[] loadArray(ArchiveStore store, int groupId) {
		return SpriteLoader.loadSprites(store, groupId);
	}

	/** Every frame of the file as a surface, or null while the file cannot be had. */
	static DrawSurface[] loadDrawSurfaces(ArchiveStore store, int groupId, int fileId) {
		return SpriteLoader.toImages(SpriteLoader.loadAll(store, groupId, fileId));
	}

	/** The first frame of a single-file group as a surface, or null. */
	static DrawSurface loadSurface(ArchiveStore store, int groupId) {
		return SpriteLoader.load(store, groupId);
	}

	/**
	 * Same call as the two-argument loadSurface.
	 */
	static DrawSurface loadSprite(ArchiveStore store, int groupId) {
		return SpriteLoader.load(store, groupId);
	}

	/** The first frame of the file as a surface, or null. */
	static DrawSurface loadSurface(ArchiveStore store, int groupId, int fileId) {
		return SpriteLoader.load(store, groupId, fileId);
	}

	/**
	 * Same call as the three-argument loadSurface and getSurface.
	 */
	static DrawSurface loadFromArchive(ArchiveStore store, int groupId, int fileId) {
		return SpriteLoader.load(store, groupId, fileId);
	}

	/**
	 * Same call as loadFromArchive.
	 */
	static DrawSurface getSurface(ArchiveStore store, int groupId, int fileId) {
		return SpriteLoader.load(store, groupId, fileId);
	}
}
