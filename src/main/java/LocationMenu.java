/**
 * Runs the option script of a scene location: the location is put on a pooled script frame for
 * the length of the run, as RenderBenchmark.renderWithSprite does for an entity.
 */
public class LocationMenu {
	/**
	 * The frame comes from a pool, so the location set below is seen only by this one run.
	 */
	static void queueLocationOp(OptionType type, int id, int subId, SceneObject location, int dummy) {
		ScriptContext context = Config.acquireScriptFrame((byte) 1);
		context.activeLocation = location;
		TileRotation.loadSceneObject(type, id, subId, context, -1663464318);
		// Cleared after the run so the pooled frame does not keep the location for its next user.
		context.activeLocation = null;
	}
}
