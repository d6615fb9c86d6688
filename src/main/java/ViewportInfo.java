/**
 * The region x the game tick packs into its sync flags packet (bits 14 to 27); kept encoded,
 * reads multiply by 1963939027 (writes by 12329819). Nothing in the tree sets it yet.
 */
public class ViewportInfo {
	/**
	 * Starts at 0, which reads back as 0 whatever the multiplier.
	 */
	static int regionX;
}
