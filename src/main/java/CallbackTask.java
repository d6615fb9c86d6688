/**
 * Holds the file system the loader's caches stage makes.
 */
public class CallbackTask {
	static FileSystem fileSystem;
}
