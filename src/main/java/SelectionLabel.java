/**
 * The label drawn for the current selection; cleared to null whenever the selection changes.
 */
public class SelectionLabel {
	/**
	 * Null means no label, so readers must handle null after every selection change.
	 */
	static String text;
}
