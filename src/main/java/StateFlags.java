/**
 * A global state flag that EffectManager.resetState clears before re-enabling every slot.
 */
public class StateFlags {
	/**
	 * It is false before any reset.
	 */
	static boolean active;
}
