/**
 * The on/off state a script has open (ScriptContext.activeState), which ModelAction.pushBoolVarState
 * pushes as 1 or 0.
 */
public class ScriptBoolState {
	/**
	 * Pushed to the int stack as 1 when true, 0 when false.
	 */
	boolean enabled;
}
