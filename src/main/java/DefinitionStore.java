/**
 * Holds the loader of the script string definitions (RenderSettings.pushStringField).
 */
public class DefinitionStore {
	/**
	 * One loader made at class load and shared by every script op.
	 */
	static StringDefinitionLoader stringDefinitions = new StringDefinitionLoader();
}
