/**
 * The world map's list of the active area's elements; ScriptOps2.resetState drops it with the
 * rest of the area state.
 */
public class ListHolder {
	static NodeList activeList;
}
