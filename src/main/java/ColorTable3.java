/**
 * Holds the ModelLoaderContext the loader's caches stage makes.
 */
public class ColorTable3 {
	static ModelLoaderContext modelLoaderContext;
	/** As a recolour set: for each of the 10 recolour slots, which of its target colours to use. */
	int[] colorIndices;
}
