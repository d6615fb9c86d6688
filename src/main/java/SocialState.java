/**
 * Social (friends list) state: the chat filter of the friends list, which the login reply's
 * filter flag switches (NodeList).
 */
public class SocialState {
	/**
	 * Created when the class loads, so it is never null unless something reassigns it.
	 */
	static ChatFilter friends = new ChatFilter();
}
