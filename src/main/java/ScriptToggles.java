import java.util.HashMap;

/**
 * On/off flags scripts keep by id: FloatKeyComparator.checkIsSameComponent records whether the
 * running script is the checked one (applyCheck), GameConstants.checkCondition tests a flag.
 * An id never set reads as off.
 */
public class ScriptToggles {
	static HashMap<Integer, Boolean> toggles = new HashMap<Integer, Boolean>();

	static void applyCheck(boolean on, int id, byte dummy) {
		// Overwrites any earlier value for the same id.
		toggles.put(id, on);
	}

	static boolean isOn(int id) {
		Boolean on = toggles.get(id);
		// A missing key gives null, which reads as off instead of failing to unbox.
		return on != null && on;
	}
}
