/**
 * Holds six fixed instances with ids 0 to 5, each id stored multiplied by a constant in the
 * constructor, plus named aliases for them. Three lookup methods run the same test and return the
 * instance matching an id or null. updateEntityVisibility is a separate static routine that
 * rebuilds the visible map element list from a NodeList.
 */
public class SceneState {
	static ComponentLoaderA loaderD;
	public static SceneState three;
	public static SceneState five;
	static SceneState two;
	static SceneState one;
	public static SceneState four;
	int id;
	static SceneState zero;

	public static RenderSettings toolkit;

	static {
		// This block must stay above the TRANSLATE_ and ROTATE_ aliases: static initialisers run
		// in textual order, so placed below them the aliases would copy null.
		zero = new SceneState(0);
		one = new SceneState(1);
		two = new SceneState(2);
		three = new SceneState(3);
		four = new SceneState(4);
		five = new SceneState(5);
	}

	// The six modes of OscillatingTransformEffect; the id order (translations first, x, y, z)
	// follows the order in which that class tests them.
	static final SceneState TRANSLATE_X = zero;
	static final SceneState TRANSLATE_Y = one;
	static final SceneState TRANSLATE_Z = two;
	static final SceneState ROTATE_X = three;
	static final SceneState ROTATE_Y = four;
	static final SceneState ROTATE_Z = five;

	/**
	 * Tests the six instances in id order and returns the first whose scaled id equals the
	 * argument; 6 or -1 gives null. findById and lookupById repeat this test unchanged.
	 */
	public static SceneState getById(int id) {
		if (-915842219 * zero.id == id)
			return zero;
		if (one.id * -915842219 == id)
			return one;
		if (id == two.id * -915842219)
			return two;
		if (id == -915842219 * three.id)
			return three;
		if (four.id * -915842219 == id)
			return four;
		if (id == -915842219 * five.id)
			return five;
		return null;
	}

	public static SceneState findById(int id) {
		if (-915842219 * zero.id == id)
			return zero;
		if (one.id * -915842219 == id)
			return one;
		if (id == two.id * -915842219)
			return two;
		if (id == -915842219 * three.id)
			return three;
		if (four.id * -915842219 == id)
			return four;
		if (id == -915842219 * five.id)
			return five;
		return null;
	}

	public static SceneState lookupById(int id) {
		if (-915842219 * zero.id == id)
			return zero;
		if (one.id * -915842219 == id)
			return one;
		if (id == two.id * -915842219)
			return two;
		if (id == -915842219 * three.id)
			return three;
		if (four.id * -915842219 == id)
			return four;
		if (id == -915842219 * five.id)
			return five;
		return null;
	}

	SceneState(int id) {
		this.id = id * 1065339389;
	}

	static void updateEntityVisibility(RenderSettings settings, NodeList nodeList, int x, int y, byte dummy) {
		// The visible list is emptied before the showElements check, so with elements off it stays
		// empty; each element is then drawn only when its definition is visible and its label lies
		// within the bounds for x and y.
		MapElementList.visible.unlinkAll(-1164487455);
		if (!WorldMap.showElements)
			return;
		for (MapElement node = (MapElement) nodeList
				.cursorFromEnd(1236190545); node != null; node = (MapElement) nodeList
						.cursorNextForward(249327595)) {
			ObjectDefinition5 definition
				= (ScriptHelper.locLoader
				   .getMapElement(node.id * -243305725, -1700885390));
			if (InterfaceDrawer.isComponentVisible(definition, -409429261)
				&& TextLookup.isLabelInBounds(settings, node, definition, x, y, (byte) 71))
				ConfigTypeLoader.drawMapElement(settings, node, definition, -1187161996);
		}
	}
}
