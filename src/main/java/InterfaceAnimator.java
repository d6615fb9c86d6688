/**
 * Ends target mode: the pick of a target for an item or spell used from an interface component
 * (TargetState.interfaceHash). Callers run it after an action that takes the target, and before
 * a script sets a component's target state anew.
 */
public class InterfaceAnimator {
	static final void resetInterfaceState(int dummy) {
		if (client.targetMode) {
			client.targetMode = false;
			TargetState.interfaceHash = 0;
		}
	}
}
