/**
 * Holds a NodeList of sub-items; queueSubItem forwards events to ChatSender with 200000.
 */
public class SubItemQueue extends ModelBuffer {

	public NodeList subItems;

	SubItemQueue() {
		this.subItems = new NodeList();
	}

	public static void queueSubItem(ScriptEvent item, byte dummy) {
		ChatSender.enqueueSubItem(item, 200000, -1590364467);
	}
}
