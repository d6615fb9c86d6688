/**
 * The hit bounds (RegionSet nodes) of the world map elements drawn last frame; hover and menu
 * options are tested against them.
 */
public class MapElementList {
	/**
	 * One list for the last frame; the tests read it and the next draw refills it.
	 */
	static NodeList visible = new NodeList();
}
