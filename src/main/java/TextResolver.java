/**
 * Resolves the text shown for a layout from its int arguments and a key. The six methods are the
 * names TextLookupProvider answers under; all give the same text.
 */
public interface TextResolver {

	/**
	 * A caller may use any of the six methods, so implementations must keep them in step for the
	 * same arguments.
	 */
	String getText(ScreenLayout layout, int[] ints, long key);

	String resolve(ScreenLayout layout, int[] ints, long key);

	String formatText(ScreenLayout layout, int[] ints, long key);

	String getString(ScreenLayout layout, int[] ints, long key);

	String lookupText(ScreenLayout layout, int[] ints, long key);

	String format(ScreenLayout layout, int[] ints, long key);
}
