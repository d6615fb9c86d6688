/**
 * The items lying on one tile, kept in client.groundItems under plane << 28 | y << 14 | x: each
 * entry of list is a DimensionEntry holding the item id (width) and the amount (height), in the
 * order the menu offers them. The scene shows the pile as a SceneEffectObject.
 */
public class GroundStack extends ModelBuffer {
	/**
	 * The menu offers items in list order, so the insert position decides where an item shows.
	 */
	NodeList list = new NodeList();
}
