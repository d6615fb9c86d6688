/**
 * Looks up a world map area by id for the script ops that push its bounds (LabelledBounds);
 * the areas are the ones WorldMap.getSubObject loads and keeps.
 */
public class EntryLookup {
	static SpriteBuffer find(int id) {
		// Returns whatever WorldMap.getSubObject gives for this id.
		return WorldMap.getSubObject(id);
	}
}
