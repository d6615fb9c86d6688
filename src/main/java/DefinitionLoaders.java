/**
 * Definition loaders the script ops read through.
 */
public class DefinitionLoaders {
	/** The script string arrays, by id (DisplayMode.pushStringFromArray). */
	static StringArrayDefinitionLoader stringTables = new StringArrayDefinitionLoader();
}
