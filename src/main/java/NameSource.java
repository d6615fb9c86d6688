/**
 * Holds the text-template table the name searches run over: the ArchiveTextLoader the loader's
 * caches stage makes (the one kept in ArchiveLoaderHolder.archiveLoader).
 */
public class NameSource {
    /** The table the name searches run over. */
    public static ArchiveTextLoader nameTable;
}
