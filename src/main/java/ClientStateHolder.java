/**
 * Holds the client's machine state, read once by the loader's definitions stage (GameLoader).
 */
public class ClientStateHolder {
	/**
	 * Null until something assigns it; the definitions stage reads it once.
	 */
	static LoadProgressState loadProgressState;
}
