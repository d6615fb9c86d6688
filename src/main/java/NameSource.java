/**
 * The text templates that scripts search by their text, read from two archives: the templates of
 * the lower archive are numbered from 0 and those of the upper one from 32768. A template is
 * decoded on first use and cached; one without a file stays an undecoded default.
 */
public class NameSource {
    /** The table the name searches run over. */
    public static NameSource nameTable;
    /** How many templates the upper archive holds; read through 1344087969. */
    int countA;
    /** How many templates the lower archive holds; read through -1781826759. */
    int countB;
    ArchiveStore lowerArchive;
    ArchiveStore upperArchive;
    /** The group of each archive that holds the templates, one file a template. */
    int group;
    ReferenceCache cache = new ReferenceCache(64);

    NameSource(ArchiveStore lowerArchive, ArchiveStore upperArchive, int group) {
        this.lowerArchive = lowerArchive;
        this.upperArchive = upperArchive;
        this.group = group;
        countB = (lowerArchive == null ? 0 : lowerArchive.getFileCountAt(group)) * 1503593225;
        countA = (upperArchive == null ? 0 : upperArchive.getFileCountAt(group)) * -1501397919;
    }

    /** The template of that number; 32768 and above come from the upper archive. */
    public TextTemplateDefinition getAt(int id, byte unused) {
        TextTemplateDefinition def;
        synchronized (cache) {
            def = (TextTemplateDefinition) cache.get(id);
        }
        if (def != null)
            return def;
        ArchiveStore archive = id >= 32768 ? upperArchive : lowerArchive;
        byte[] data;
        synchronized (archive) {
            data = archive.readFile(group, id & 0x7fff, 2049439107);
        }
        def = new TextTemplateDefinition();
        // The template formats its inserted values through the text loader of the caches stage.
        def.loader = ArchiveLoaderHolder.archiveLoader;
        if (data != null)
            def.decodeLoop(new PacketBuffer(data), (byte) 0);
        synchronized (cache) {
            cache.putDefault(def, id);
        }
        return def;
    }
}
