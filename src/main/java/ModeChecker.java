/**
 * Opens web pages for the client: in the system browser when the world allows it, otherwise
 * through the page that hosts the client.
 */
public class ModeChecker {

	/**
	 * special is false for pages that must go through the hosting page; full asks for the
	 * client's own launcher rather than the desktop browser.
	 */
	static void openUrl(String url, boolean special, boolean full, byte dummy) {
		// All three url entry points end in this call, so it alone decides how a page opens.
		WebLauncher.openUrl(url, special, "openjs", full, dummy);
	}

	// Same as openUrl; used once the login server has sent back the page to show.
	static void storeSession(String url, boolean special, boolean full, byte dummy) {
		openUrl(url, special, full, dummy);
	}

	// Same as openUrl, for script commands that open a page.
	static void checkMode(String url, boolean special, boolean full, byte dummy) {
		openUrl(url, special, full, dummy);
	}

	/**
	 * Whether the held-key set that makes a left click open the whole menu is down. The config
	 * definition's third key set (intArrayC) is taken for it; the first two serve Guard's hold
	 * checks.
	 */
	static boolean isActive(int dummy) {
		// The constant goes to checkWidgetAccess unchanged; isEnabled, checkMode and isAlternate
		// all reach this one check.
		return ClientScriptAction.checkWidgetAccess(ColorTable2.configDefinition.intArrayC, 1216616499);
	}

	// Same check as isActive, under the name Guard's copy of the menu code uses.
	static boolean isEnabled(int dummy) {
		return isActive(dummy);
	}

	// Same check as isActive, under the name another copy of the menu code uses.
	static boolean checkMode(int dummy) {
		return isActive(dummy);
	}

	// Same check as isActive, under the name the drag release code (FileGroup) uses.
	static boolean isAlternate(int dummy) {
		return isActive(dummy);
	}

	// Whether the menu holds any entry (Guard.hasOpenOptions), under the name the drag release
	// code uses before it runs the pending action.
	static boolean isPrimary(int dummy) {
		// Unlike the other checks, this ignores held keys and only asks whether the menu has
		// entries.
		return Guard.hasOpenOptions();
	}
}
