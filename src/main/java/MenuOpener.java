/**
 * Holds two of the view sizes saved while the view is scaled (the others are in ClientConfig):
 * the display width SelectionState saves, and the lower view bound restored when the override
 * ends.
 */
public class MenuOpener {
	/**
	 * Static, so only one saved width exists at a time.
	 */
	static int savedDisplayWidth;
	static int savedViewLowerBound;
}
