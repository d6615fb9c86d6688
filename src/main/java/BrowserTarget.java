/**
 * A browser window target a URL is opened in, known by its name. urlTarget is the one the login
 * redirect (stage 51 of NodeList's login) opens; chosen: "_top", the target the tree's other
 * document openings use (Config's error pages).
 */
public class BrowserTarget {
	static BrowserTarget urlTarget = new BrowserTarget("_top");
	String name;

	BrowserTarget(String name) {
		this.name = name;
	}

	/**
	 * Returns the name as given, such as _top, with no lookup done.
	 */
	String getLookupName(int unused) {
		return name;
	}
}
