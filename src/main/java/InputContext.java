/**
 * Holds the keyboard of the canvas (the same one as PooledNode.keyboard, see KeyboardInput).
 */
public class InputContext {
	/**
	 * Set by KeyboardInput.createInput together with PooledNode's keyboard fields.
	 */
	static ScriptOpcodes4 current;
}
