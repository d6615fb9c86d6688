/**
 * A definition loader made by the loader's caches stage from the definition archive for the client
 * mode and language, and kept in ClientUpdateQueue.defLoader2.
 */
public class DefinitionLoader2 {
	ClientMode clientMode;
	Language language;
	ArchiveStore archive;

	public DefinitionLoader2(ClientMode clientMode, Language language, ArchiveStore archive) {
		this.clientMode = clientMode;
		this.language = language;
		this.archive = archive;
	}
}
