/**
 * The text-template loader the loader's caches stage makes for the language over the stat archive
 * and the animation archive (kept in ArchiveLoaderHolder.archiveLoader); the templates it hands out
 * (TextTemplateDefinition.loader) turn their inserted values into text through it. The resolver
 * gives the text of the layouts it knows (enum strings, definition names); any other value is
 * written as its decimal number.
 */
public class ArchiveTextLoader {
	Language language;
	ArchiveStore primaryArchive;
	ArchiveStore secondaryArchive;
	TextResolver resolver;

	public ArchiveTextLoader(Language language, ArchiveStore primaryArchive, ArchiveStore secondaryArchive, TextResolver resolver) {
		this.language = language;
		this.primaryArchive = primaryArchive;
		this.secondaryArchive = secondaryArchive;
		this.resolver = resolver;
	}

	/** The text of one value of the layout, params being the template's arguments for that item. */
	String formatValueAlt(ScreenLayout layout, int[] params, int value) {
		String text = resolver == null ? null : resolver.getText(layout, params, value);
		return text != null ? text : Integer.toString(value);
	}
}
