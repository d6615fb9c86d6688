/**
 * Holds the ObjectDefinitionLoader2 the loader's caches stage makes.
 */
public class ObjLoaderHolder {
	static ObjectDefinitionLoader2 objectLoader2;
}
