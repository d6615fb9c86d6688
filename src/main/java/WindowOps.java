/**
 * The script op that sets the byte pair of a component found by id (NodeListIterator.opReadBytePair);
 * it stores the pair in shortcut slot 10, as ObjectDefinition.runBytePairOpcode does for the
 * component of its frame (WebLauncher.setCacheData).
 */
public class WindowOps {
	static void openWindow(ComponentRef component, byte[] first, byte[] second, ScriptContext context, int unused) {
		// Keep slot 10 in step with runBytePairOpcode so both ops set the same pair.
		WebLauncher.setCacheData(component, 10, first, second, context, (byte) 0);
	}
}
