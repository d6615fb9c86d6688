/**
 * Made by the loader's caches stage from the scene archive (ScriptHelperHolder.scriptHelper) and
 * handed to every renderer that RenderSettings.createDevice builds, which keeps it in
 * clientScriptHelper.
 */
public class ClientScriptHelper {
	ArchiveStore archive;

	public ClientScriptHelper(ArchiveStore archive) {
		this.archive = archive;
	}

	/**
	 * Runs Terrain.updateLinkedEntities over the top-level components (parent -1) of an open
	 * sub-interface, once its group is loaded.
	 */
	static void resetInterface(int interfaceId, int dummy) {
		if (ComponentRef.ensureGroupLoaded(interfaceId, null))
			Terrain.updateLinkedEntities(ComponentRef.panels[interfaceId].getDefsView((byte) 0), -1, (byte) 0);
	}
}
