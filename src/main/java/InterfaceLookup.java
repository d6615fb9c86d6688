/**
 * Component lookups by packed interface hash (group << 16 | child), as the script ops and menus
 * call them.
 */
public class InterfaceLookup {
	/** The component with that packed id, or null. */
	static ComponentRef getComponentRef(int componentId, int dummy) {
		// dummy is not passed on.
		return ComponentRef.getComponentById(componentId);
	}

	/** The component with that packed id, or its created child at slot when slot is not -1. */
	static ComponentRef getComponent(int componentId, int slot, int dummy) {
		// A slot of -1 gives the component itself, as getComponentRef does.
		return ComponentRef.getChild(componentId, slot);
	}
}
