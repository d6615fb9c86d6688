/**
 * Holds the file system the loader's caches stage makes.
 */
public class CallbackTask {
	static FileSystem fileSystem;
	/** The script int arrays; the array ops read them by id. */
	static ArrayDefinitionLoader arrayDefinitions = new ArrayDefinitionLoader();
}
