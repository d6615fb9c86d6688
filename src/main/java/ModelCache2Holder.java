/**
 * Holds the ModelCache2 the loader's caches stage makes.
 */
public class ModelCache2Holder {
	/**
	 * Null until the loader's caches stage has run.
	 */
	static ModelCache2 modelCache2;
}
