/**
 * The menu entry the script ops ask about (ShaderTypeBuffer.pushCachedObject,
 * NodeListIterator.opFindPlayerNode): the primary entry, the one a left click runs
 * (Guard.getSelectedEntry).
 */
public class CachedEntries {
	/**
	 * The byte is not used; the entry is whatever Guard reports at the moment of the call.
	 */
	static MenuEntry current(byte unused) {
		return Guard.getSelectedEntry();
	}
}
