import java.net.URL;

/**
 * Web addresses of the site the client was served from: a sub-host (e.g. "services", "www") of
 * the code base's domain, to which callers append a path.
 */
public class OpenWindowHandler {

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
		if ((host == null || host.length() == 0) && WorldData.currentWorld != null)
			host = WorldData.currentWorld.host;
		if (host == null)
			return "";
		int first = host.indexOf('.');
		if (first >= 0 && host.indexOf('.', first + 1) >= 0)
			return host.substring(first + 1);
		return host;
	}
}
