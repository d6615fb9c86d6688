/**
 * Fixed pieces of text used to build menu entries and labels, and the camera height offset set by
 * IntHashTable.applyLayout (kept encoded: reads multiply by -1807658547).
 */
public class TextConstants {
	/** Between the numbers of a list, such as coordinates. */
	static final String separator = ",";
	/** Between an action and its target in a menu entry. */
	static final String arrow = "->";
	/**
	 * These all hold the same "->" as arrow. Changing one does not change the others.
	 */
	static final String spaceSeparator = "->";
	static final String onText = "->";
	static final String spacer = "->";
	static final String nameSeparator = "->";
	static final String targetArrow = "->";
	/** Around a level or count shown after a name. */
	static final String openBracket = " (";
	static final String closeBracket = ")";
	static final String tagOpen = " (";
	static final String tagClose = ")";
	static final String countPrefix = " (";
	static final String countSuffix = ")";
	static final String countOpen = " (";
	static final String countClose = ")";
	/**
	 * colorClose holds the opening " (" and bracketClose the closing ")".
	 */
	static final String colorClose = " (";
	static final String bracketClose = ")";
	/** Ends a colour tag. */
	static final String colorEnd = "</col>";
	/**
	 * This is the same tag as colorEnd.
	 */
	static final String closeTag = "</col>";

	/**
	 * Stays 0 until IntHashTable.applyLayout sets it.
	 */
	static int baseValue;
}
