/**
 * The game's constant definitions, made by the loader's caches stage from the definition archive
 * for the client mode and language, and handed to the ObjDefinitionLoader.
 */
public class GameConstants {
	ClientMode clientMode;
	Language language;
	ArchiveStore archive;

	public GameConstants(ClientMode clientMode, Language language, ArchiveStore archive) {
		this.clientMode = clientMode;
		this.language = language;
		this.archive = archive;
	}
}
