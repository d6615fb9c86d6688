/**
 * The image the framed tooltip takes its corners and border edges from; loaded on first use.
 */
public class TooltipCorners {
	/**
	 * Stays null until the first framed tooltip loads it.
	 */
	static DrawSurface cornerSurface;
}
