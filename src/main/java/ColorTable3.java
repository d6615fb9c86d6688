/**
 * Holds the ModelLoaderContext the loader's caches stage makes.
 */
public class ColorTable3 {
	static ModelLoaderContext modelLoaderContext;
}
