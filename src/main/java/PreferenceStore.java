/**
 * The client's own variables (a ClientVarDomain): cleared when a game login succeeds, and filled
 * with the values the login server sends (NodeList's login, stage 258).
 */
public class PreferenceStore {
	/**
	 * One static domain for the whole client. It is null until something assigns it.
	 */
	static ClientVarDomain store;
}
