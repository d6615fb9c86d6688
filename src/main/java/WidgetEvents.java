/**
 * Component events under the names the script ops call them by: running an interface's handlers
 * (InterfaceOpener.open) and recording a recolour of a component slot (kind 17 entry, the
 * recolour counterpart of the kind 20 retexture entry).
 */
public class WidgetEvents {

	/**
	 * Pure forwarding; all three arguments, dummy included, reach the target unchanged.
	 */
	static void runForInterface(int interfaceId, int buttonIndex, int dummy) {
		InterfaceOpener.open(interfaceId, buttonIndex, dummy);
	}

	static void recolourChanged(int componentId, int slot, int dummy) {
		ClientVarp.sendPacket(componentId, slot, dummy);
	}
}
