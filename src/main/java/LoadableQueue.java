/**
 * The loadables the config stage sets up, started one after another by GameLoader.updateLoading.
 */
public class LoadableQueue {
	/**
	 * Order matters: each one is started only once the one before it is done.
	 */
	static Loadable[] loadables;
}
