import java.net.URL;

/**
 * Web addresses of the site the client was served from: a sub-host (e.g. "services", "www") of
 * the code base's domain, to which callers append a path.
 */
public class OpenWindowHandler {

	/**
	 * The game tick's window step: every component of the root interface and of the windows open
	 * in it (client.openInterfaces, followed into type 0 components as ObjectSoundAction
	 * walks them) that has a timer hook (onTimer) gets a script event for it, queued on
	 * client.priorityQueueLow, which the tick drains after its other steps. A group not loaded yet
	 * is requested and skipped this tick. Queue chosen: the low one (the tree gives no priority).
	 */
	static void processWindows(int dummy) {
		int root = client.rootInterface * -659987771;
		// -1 means there is no root interface, so nothing is queued.
		if (root != -1)
			queueTimers(root);
	}

	static void queueTimers(int interfaceId) {
		if (!ComponentRef.ensureGroupLoaded(interfaceId, null))
			return;
		queueTimers(ComponentRef.panels[interfaceId].getDefsView((byte) 0));
	}

	static void queueTimers(ComponentRef[] components) {
		for (int i = 0; i < components.length; i++) {
			ComponentRef component = components[i];
			if (component == null)
				continue;
			// A component's own event is queued before its children's, so parents come earlier in
			// the queue.
			if (component.onTimer != null) {
				ScriptEvent event = new ScriptEvent();
				event.componentRef = component;
				event.arguments = component.onTimer;
				client.priorityQueueLow.addLast(event, 0);
			}
			// Only type 0 components are followed into their children and open windows; other
			// types stop here.
			if (636438009 * component.type == 0) {
				if (component.children != null)
					queueTimers(component.children);
				OptionTarget window = (OptionTarget) client.openInterfaces.get(-1206620715 * component.id);
				if (window != null)
					queueTimers(window.baseX * 7549287);
			}
		}
	}

	/** "http://" or "https://", the sub-host, the domain and a closing "/". */
	static String buildUrl(String subHost, boolean secure, byte dummy) {
		return (secure ? "https://" : "http://") + subHost + "." + domain() + "/";
	}

	static String getServiceUrl(String subHost, boolean secure, byte dummy) {
		return buildUrl(subHost, secure, dummy);
	}

	static String buildHost(String subHost, boolean secure, byte dummy) {
		return buildUrl(subHost, secure, dummy);
	}

	/**
	 * The code base's host without its first label when it has three or more ("a.b.c" gives
	 * "b.c"); without an applet, the current world's host is used the same way.
	 */
	static String domain() {
		String host = null;
		if (EntryTable2.applet != null) {
			URL codeBase = EntryTable2.applet.getCodeBase();
			if (codeBase != null)
				host = codeBase.getHost();
		}
		// An empty code base host falls back to the world's host, the same as a missing one.
		if ((host == null || host.length() == 0) && WorldData.currentWorld != null)
			host = WorldData.currentWorld.host;
		if (host == null)
			return "";
		int first = host.indexOf('.');
		// A host with one dot, such as b.c, is kept whole; only a.b.c and longer lose their first
		// label.
		if (first >= 0 && host.indexOf('.', first + 1) >= 0)
			return host.substring(first + 1);
		return host;
	}
}
