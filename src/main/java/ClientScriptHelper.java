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
}
