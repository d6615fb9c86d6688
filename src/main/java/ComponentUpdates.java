/**
 * Component change notices: a top-level component whose panel is not locked has its panel
 * refresh scheduled.
 */
public class ComponentUpdates {

	static void markDirty(int componentId, byte unused) {
		// Only the component id is passed on; the unused byte is dropped.
		LocationDescriptor.refreshPanel(componentId, (short) -916);
	}
}
