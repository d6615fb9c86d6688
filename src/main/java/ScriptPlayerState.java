/**
 * The player record a script has open (ScriptContext.activePlayer): its flag value, which
 * ModelAction.pushPlayerFlag pushes as it is.
 */
public class ScriptPlayerState {
	/**
	 * Not encoded: it is pushed exactly as stored, with no multiplier.
	 */
	int flag;
}
