/**
 * An element placed on the world map: ConfigTypeLoader draws its icon and label at its screen
 * position and records its hit bounds in a RegionSet that keeps the element as its owner. The
 * ints are kept encoded: each read multiplies by the field's constant.
 */
public class MapElement {
	int screenX;
	int screenY;
}
