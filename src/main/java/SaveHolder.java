/**
 * Holds the VariableAdapterImpl the loader's caches stage makes.
 */
public class SaveHolder {
	/**
	 * Static; it stays null until the caches stage assigns it.
	 */
	static VariableAdapterImpl variableAdapter;
}
