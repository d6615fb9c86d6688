import java.awt.Desktop;
import java.net.URI;

/**
 * What the client runs in: the run mode, whether native libraries may be loaded, and opening a
 * page in the user's browser.
 */
public class Environment {
	public static RunMode runMode;

	Environment() throws Throwable {
		throw new Error();
	}

	/**
	 * True when an installed security manager forbids linking native libraries.
	 */
	public static boolean isRestricted(int dummy) {
		// With no security manager nothing forbids native libraries.
		SecurityManager security = System.getSecurityManager();
		if (security == null) {
			return false;
		}
		try {
			// checkLink throws SecurityException when linking the named library is not allowed.
			security.checkLink("belrebex");
			return false;
		} catch (SecurityException e) {
			return true;
		}
	}

	/**
	 * Opens the page in the desktop browser; false when that is not possible here, so the caller
	 * can fall back to its own launcher. The target frame only matters inside a web page.
	 */
	public static boolean openUrl(String url, int mode, String target, int dummy) {
		try {
			// Headless or browser-less desktops report false here rather than throwing.
			if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				return false;
			}
			// mode and target are not used on this path; a malformed URI or failed browse lands in
			// the catch.
			Desktop.getDesktop().browse(new URI(url));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
