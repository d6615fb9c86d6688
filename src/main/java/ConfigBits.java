/**
 * Holds the object definition loader made by the loader's caches stage, and ids looked up once:
 * the index of the bits group and the floorshadows group.
 *
 * bitsIndex reads through 814795505; floorShadowsId is written through 1156507153.
 */
public class ConfigBits {
	static ObjDefinitionLoader objDefinitionLoader;
	static int bitsIndex;
	static int floorShadowsId;
}
