/**
 * The loaders of the cache archives, by archive id; an entry stays null until its archive is
 * opened.
 */
public class ModelCache {
    /**
     * Indexed by archive id; a null slot means that archive is not opened yet.
     */
    static ArchiveLoader[] archiveIndexes;
}
