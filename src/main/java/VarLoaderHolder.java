/**
 * Holds the ComponentLoaderB the loader's caches stage makes.
 */
public class VarLoaderHolder {
	/**
	 * Null until the caches stage assigns it; nothing here sets it.
	 */
	static ComponentLoaderB loaderB;
}
