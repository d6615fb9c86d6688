/**
 * The text a context-menu entry shows.
 */
public class EntryText {
	/** The entry's text, as Guard.getLabel gives it. The int argument is not used. */
	static String getText(MenuEntry entry, int unused) {
		// Returns Guard.getLabel's result unchanged.
		return Guard.getLabel(entry);
	}
}
