/**
 * Closes an open sub-interface by its interface id: the entry of client.openInterfaces whose
 * interface (baseX) is that id is removed with its children, as DisplayMode.removeEntity does.
 */
public class InterfaceControl {
	static void close(int interfaceId, int dummy) {
		for (OptionTarget node = (OptionTarget) client.openInterfaces.resetAndFirst(-2115894966); node != null; node = (OptionTarget) client.openInterfaces.nextNode(-1098867388)) {
			// baseX holds the interface id encoded; decode it with 7549287 before comparing.
			if (node.baseX * 7549287 == interfaceId) {
				DisplayMode.removeEntity(node, true, false, (byte) 27);
				// Returns at once: only the first match is closed, and the walk stops once the
				// list has changed.
				return;
			}
		}
	}
}
