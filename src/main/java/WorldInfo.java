/**
 * The id of the world the client is on, as the script ops push it (see IntMath.pushConstant).
 */
public class WorldInfo {
	static int getWorldId(int unused) {
		// worldId is stored encoded; multiplying by the read constant gives the plain id.
		return WorldData.currentWorld.worldId * -673119315;
	}
}
