/**
 * The minimap's per-object wait test.
 */
public class RestrictionChecker {
	/**
	 * True when the object has no map sprite to wait for or its sprite is loaded; the test
	 * SelectionState.isMapObjectHidden makes. The byte argument is not used.
	 */
	static boolean isRestricted(SceneObject object, byte unused) {
		// The object alone decides the answer; the byte argument plays no part.
		return SelectionState.isMapObjectHidden(object);
	}
}
