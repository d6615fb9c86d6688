/**
 * The file recording where the cache was placed (see Config.configureRuntime).
 */
public class CacheLocation {
	/**
	 * Null until set at launch, as a static File starts out null.
	 */
	static java.io.File locatorFile;
}
