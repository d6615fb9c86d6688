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
	// An instance is ProjectileManager's set of dispatchers for one target.
	ProjectileManager manager;
	java.util.List dispatchers = new java.util.ArrayList();

	ConfigBits(ProjectileManager manager) {
		this.manager = manager;
	}

	java.util.List getDispatchers(int unused) {
		// Returns the live list, not a copy, so changes made through it show here.
		return dispatchers;
	}

	boolean contains(BindingDispatcher dispatcher, int unused) {
		return dispatchers.contains(dispatcher);
	}

	void add(BindingDispatcher dispatcher, byte unused) {
		// There is no duplicate check: a dispatcher added twice is held twice, and remove takes
		// out one copy.
		dispatchers.add(dispatcher);
	}

	void remove(BindingDispatcher dispatcher, int unused) {
		dispatchers.remove(dispatcher);
	}
}
