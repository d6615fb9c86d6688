/**
 * An element placed on the world map: ConfigTypeLoader draws its icon and label at its screen
 * position and records its hit bounds in a RegionSet that keeps the element. Minimap.buildEffectList
 * lists the elements in view (a node of that list). The
 * ints are kept encoded: each read multiplies by the field's constant.
 */
public class MapElement extends ModelBuffer {
	/**
	 * Kept encoded; read each through its own multiplier, never as plain pixels.
	 */
	int screenX;
	int screenY;
	/** The element's id (read times -243305725, as TickNode.index) and whether the pointer is over it. */
	int id;
	boolean hovered;
}
