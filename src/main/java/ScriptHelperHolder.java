/**
 * Holds the ClientScriptHelper the loader's caches stage makes.
 */
public class ScriptHelperHolder {
	/**
	 * Null until the caches stage has run, so anything reading it earlier must expect null.
	 */
	static ClientScriptHelper scriptHelper;
}
