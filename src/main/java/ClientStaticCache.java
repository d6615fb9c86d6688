/**
 * Caches shared by the definition loaders.
 */
public class ClientStaticCache {
	/** Compiled scripts by option type and id (see EnumKind.loadEntry). */
	static ReferenceCache sequenceCache = new ReferenceCache(128);
	/** Cached sequences by id. */
	static ReferenceCache sequences = new ReferenceCache(64);
}
