/**
 * The start cap image of a banner; the end cap is LinkedNode.endCap.
 */
public class CapSpriteHolder {
	/**
	 * Null until loaded; drawn at the opposite end from LinkedNode.endCap.
	 */
	static Sprite startCap;
}
