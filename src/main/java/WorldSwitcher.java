/**
 * Makes the world the login server sent (WorldData.selectedWorld) the client's current world,
 * when the game login went to the world the client was on (NodeList's login).
 */
public class WorldSwitcher {
	static void refreshWorld(int unused) {
		// worldId is read through getWorldId's multiplier; a null selectedWorld throws here.
		ItemManager.selectTarget(WorldData.selectedWorld.worldId * -673119315, WorldData.selectedWorld.host);
	}
}
