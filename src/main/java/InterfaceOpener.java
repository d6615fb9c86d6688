public class InterfaceOpener {

	/**
	 * Once the interface's group is loaded, queues the handlers of its components (buttonIndex 0
	 * primary, 1 secondary) through ObjectSoundAction.processWidgetTree, sub-interfaces included.
	 */
	public static void open(int interfaceId, int buttonIndex, int dummy) {
		// Queues nothing while the group is not yet loaded.
		if (ComponentRef.ensureGroupLoaded(interfaceId, null))
			ObjectSoundAction.processWidgetTree(ComponentRef.panels[interfaceId].getDefsView((byte) 0), buttonIndex, -327096347);
	}
}
