/**
 * The region y the game tick packs into its sync flags packet (the low 14 bits); kept encoded,
 * reads multiply by 1221159651 (writes by -2123027765). Nothing in the tree sets it yet.
 */
public class RegionInfo {
	/**
	 * Only the low 14 bits of the decoded value reach the packet.
	 */
	static int regionY;
}
