/**
 * Whether the tooltip images have been set up.
 */
public class TooltipState {
	/**
	 * False at start; set once the tooltip images are prepared.
	 */
	static boolean initialized;
}
