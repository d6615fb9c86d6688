/**
 * The text-template loader the loader's caches stage makes for the language over the stat archive
 * and the animation archive (kept in ArchiveLoaderHolder.archiveLoader); the templates it hands out
 * (TextTemplateDefinition.loader) turn their inserted values into text through it. The resolver
 * gives the text of the layouts it knows (enum strings, definition names); any other value is
 * written as its decimal number.
 * It is also the template table the name searches run over (NameSource.nameTable): the templates of
 * the primary archive are numbered from 0 and those of the secondary one from 32768; a template is
 * decoded on first use and cached, and one without a file stays an undecoded default. Layout chosen:
 * the templates are the files of group TEMPLATE_GROUP of each archive, file id & 0x7fff (group 0 is
 * left to the other loader made over the same two archives, FileSystem).
 */
public class ArchiveTextLoader {
	static final int TEMPLATE_GROUP = 1;
	Language language;
	ArchiveStore primaryArchive;
	ArchiveStore secondaryArchive;
	TextResolver resolver;
	/** How many templates the secondary archive holds; read through 1344087969. */
	int countA;
	/** How many templates the primary archive holds; read through -1781826759. */
	int countB;
	ReferenceCache cache = new ReferenceCache(64);

	public ArchiveTextLoader(Language language, ArchiveStore primaryArchive, ArchiveStore secondaryArchive, TextResolver resolver) {
		this.language = language;
		this.primaryArchive = primaryArchive;
		this.secondaryArchive = secondaryArchive;
		this.resolver = resolver;
		// A null archive counts as holding no templates.
		countB = (primaryArchive == null ? 0 : primaryArchive.getFileCountAt(TEMPLATE_GROUP)) * 1503593225;
		countA = (secondaryArchive == null ? 0 : secondaryArchive.getFileCountAt(TEMPLATE_GROUP)) * -1501397919;
	}

	/** The template of that number; 32768 and above come from the secondary archive. */
	public TextTemplateDefinition getAt(int id, byte unused) {
		TextTemplateDefinition def;
		// Each lock is released before the next is taken, so reading a file never holds up cache
		// lookups on other threads.
		synchronized (cache) {
			def = (TextTemplateDefinition) cache.get(id);
		}
		if (def != null)
			return def;
		// Id 32770 reads file 2 of the secondary archive; id 5 reads file 5 of the primary one.
		ArchiveStore archive = id >= 32768 ? secondaryArchive : primaryArchive;
		byte[] data;
		synchronized (archive) {
			// Two threads missing the same id can both read and decode it.
			data = archive.readFile(TEMPLATE_GROUP, id & 0x7fff, 2049439107);
		}
		def = new TextTemplateDefinition();
		def.loader = this;
		// A missing file still gives a template that is cached undecoded, so the same miss is not
		// read again.
		if (data != null)
			def.decodeLoop(new PacketBuffer(data), (byte) 0);
		synchronized (cache) {
			cache.putDefault(def, id);
		}
		return def;
	}

	/** The text of one value of the layout, params being the template's arguments for that item. */
	String formatValueAlt(ScreenLayout layout, int[] params, int value) {
		String text = resolver == null ? null : resolver.getText(layout, params, value);
		// With no resolver, or when it returns null, the value is written as its decimal number.
		return text != null ? text : Integer.toString(value);
	}
}
