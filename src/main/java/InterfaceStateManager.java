/**
 * Ends the component selection (target) mode that DefinitionRegistry.applyComponentState starts.
 */
public class InterfaceStateManager {

	InterfaceStateManager() throws Throwable {
		// Holds only static members; constructing one always throws.
		throw new Error();
	}

	/**
	 * Leaves target mode and marks the component that started it for redraw, undoing
	 * applyComponentState. Does nothing while no selection is active.
	 */
	static void resetInterfaceState(int dummy) {
		if (!client.selectionActive) {
			return;
		}
		// Looked up before the flag is cleared, using the slot that started the mode.
		ComponentRef ref = ComponentRef.getChild(TargetState.interfaceHash * 1718420645,
				client.selectedItemSlot * -1994492555);
		client.selectionActive = false;
		if (ref != null) {
			LoaderUtils.markComponentFlag(ref, -1910729462);
		}
	}
}
