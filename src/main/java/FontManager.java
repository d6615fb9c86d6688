import java.util.function.BiFunction;

/**
 * Loads fonts by id: the metrics (SpriteLoadRequest) from file 0 of group id in metricsArchive,
 * and the renderer (Hud) that the toolkit builds from those metrics and the font's glyph images in
 * glyphArchive. Both are cached by id; the monospaced flag is part of a renderer's key, so one id
 * can have two renderers. A font whose data is not available yet gives null and is not cached.
 *
 * The tree holds no sprite decoder, so the glyph images come from glyphDecoder (archive, font id),
 * which whoever builds the font manager supplies.
 *
 * The files reach the one font manager under several holder names (SpriteSourceHolder.spriteSource,
 * FontSource.fontCache, CacheLoaderHolder.cacheLoader, FontProvider.fontLoader, ResourceNode.loader,
 * FontCaches.fontLoader) and its methods under several names; install sets every holder.
 */
public class FontManager {
	ArchiveStore metricsArchive;
	ArchiveStore glyphArchive;
	BiFunction<ArchiveStore, Integer, IndexedSprite[]> glyphDecoder;
	ReferenceCache metricsCache = new ReferenceCache(20);
	ReferenceCache fontCache = new ReferenceCache(20);

	public FontManager(ArchiveStore metricsArchive, ArchiveStore glyphArchive,
			BiFunction<ArchiveStore, Integer, IndexedSprite[]> glyphDecoder) {
		this.metricsArchive = metricsArchive;
		this.glyphArchive = glyphArchive;
		this.glyphDecoder = glyphDecoder;
	}

	/**
	 * Every holder gets the same manager at once. Call this before any of them is read, or that
	 * read sees null; a second call replaces the manager in all of them.
	 */
	static void install(FontManager manager) {
		SpriteSourceHolder.spriteSource = manager;
		FontSource.fontCache = manager;
		CacheLoaderHolder.cacheLoader = manager;
		FontProvider.fontLoader = manager;
		ResourceNode.loader = manager;
		FontCaches.fontLoader = manager;
		LoaderHolder.loader = manager;
	}

	/**
	 * The cache lock is dropped before the archive is read, so two threads can both miss and both
	 * load one id; the later put replaces the earlier. No two locks are ever held together. A null
	 * load is not cached, so a later call tries again.
	 */
	public SpriteLoadRequest getMetrics(ResourceLoader toolkit, int id, int unused) {
		synchronized (metricsCache) {
			SpriteLoadRequest metrics = (SpriteLoadRequest) metricsCache.get(id);
			if (metrics != null) {
				return metrics;
			}
		}
		SpriteLoadRequest metrics;
		synchronized (metricsArchive) {
			metrics = CameraSetupAction.loadFileData(metricsArchive, id, 0, (byte) 0);
		}
		if (metrics == null) {
			return null;
		}
		synchronized (metricsCache) {
			metricsCache.put(metrics, id);
		}
		return metrics;
	}

	/**
	 * The first flag is passed true by the global font loads and false by components; the tree does
	 * not show what it selects, so it is not read.
	 */
	public Hud getFont(ResourceLoader toolkit, int id, boolean flag, boolean monospaced, int unused) {
		// The flag is the low bit, so for id 7 the plain renderer has key 14 and the monospaced
		// one has key 15. Widening to long first keeps the shift from overflowing int.
		long key = (long) id << 1 | (monospaced ? 1L : 0L);
		synchronized (fontCache) {
			Hud font = (Hud) fontCache.get(key);
			if (font != null) {
				return font;
			}
		}
		// Renderers are built from cached metrics; if the metrics are not loaded yet, neither is
		// the font.
		SpriteLoadRequest metrics = getMetrics(toolkit, id, unused);
		if (metrics == null) {
			return null;
		}
		IndexedSprite[] glyphs;
		synchronized (glyphArchive) {
			// The decoder runs under the glyph archive's lock, as metrics reads run under theirs.
			glyphs = glyphDecoder.apply(glyphArchive, id);
		}
		if (glyphs == null) {
			return null;
		}
		// A null from the toolkit is returned without caching, so it is retried.
		Hud font = toolkit.createMesh(metrics, glyphs, monospaced);
		if (font == null) {
			return null;
		}
		synchronized (fontCache) {
			fontCache.put(font, key);
		}
		return font;
	}

	/**
	 * Renderers belong to the toolkit that built them, so this is needed when the toolkit changes.
	 */
	public void clearCache(byte unused) {
		// Each cache is cleared under its own lock, so a lookup in between may still hit the font
		// cache.
		synchronized (metricsCache) {
			metricsCache.clear(-786944181);
		}
		synchronized (fontCache) {
			fontCache.clear(-1723465);
		}
	}

	/**
	 * The load aliases all return getFont's result and share its cache.
	 */
	public Hud loadHud(ResourceLoader toolkit, int id, boolean flag, boolean monospaced, int unused) {
		return getFont(toolkit, id, flag, monospaced, unused);
	}

	public Hud loadWidget(ResourceLoader toolkit, int id, boolean flag, boolean monospaced, int unused) {
		return getFont(toolkit, id, flag, monospaced, unused);
	}

	public Hud loadFont(ResourceLoader toolkit, int id, boolean flag, boolean monospaced, int unused) {
		return getFont(toolkit, id, flag, monospaced, unused);
	}

	/**
	 * These aliases all return getMetrics's result and share its cache.
	 */
	public SpriteLoadRequest loadSpriteRequest(ResourceLoader toolkit, int id, int unused) {
		return getMetrics(toolkit, id, unused);
	}

	public SpriteLoadRequest createLoadRequest(ResourceLoader toolkit, int id, int unused) {
		return getMetrics(toolkit, id, unused);
	}

	public SpriteLoadRequest loadFontMetrics(ResourceLoader toolkit, int id, int unused) {
		return getMetrics(toolkit, id, unused);
	}

	public SpriteLoadRequest loadFont(ResourceLoader toolkit, int id, int unused) {
		return getMetrics(toolkit, id, unused);
	}

	/** The metrics of font id, as getMetrics. */
	public SpriteLoadRequest loadSprite(ResourceLoader toolkit, int id, int unused) {
		return getMetrics(toolkit, id, unused);
	}
}
