/**
 * Holds the DefinitionLoader5 the loader's caches stage makes.
 */
public class LoaderRegistry {
	static DefinitionLoader5 definitionLoader5;
}
