/**
 * Holds the store of script tables that the table script ops read (CameraState.pushArrayValue,
 * BindingDispatcher.lookupConfigValue).
 */
public class ArrayRegistry {
	/**
	 * One shared store, created at class load and never replaced here.
	 */
	static ScriptTableStore arrayStore = new ScriptTableStore();
}
