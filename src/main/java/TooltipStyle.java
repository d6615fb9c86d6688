/**
 * Whether tooltips are drawn framed, with corner and edge images.
 */
public class TooltipStyle {
	/**
	 * False by default, so tooltips start unframed.
	 */
	static boolean framed;
}
