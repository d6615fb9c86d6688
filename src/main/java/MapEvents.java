/**
 * World map element pointer events. Nothing in the tree drains a queue of them, so each event
 * runs its trigger script at once: the element's own script, else its category's (EnumKind.loadEntry's
 * fallback key). An element with neither runs nothing.
 */
public class MapEvents {

	static void post(MapEventType type, int elementId, int category, byte unused) {
		SequenceNode script = EnumKind.loadEntry(type.trigger, elementId, category, -178836616);
		if (script != null) {
			// A frame taken from the pool; no location is set on it for this run.
			ScriptContext context = Config.acquireScriptFrame((byte) 1);
			// The script's local counts are stored encoded, so each count is multiplied out before
			// it sizes an array.
			context.intLocals = new int[102894459 * script.intLocalCount];
			context.objectLocals = new Object[-1564191497 * script.objectLocalCount];
			ScriptEngine.run(script, 200000, context, -2122723685);
		}
	}
}
