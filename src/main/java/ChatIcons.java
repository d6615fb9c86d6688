/**
 * The icon tags appended to a context-menu entry's text for its overlay colours.
 */
public class ChatIcons {
	/** The tags PixelFormat.buildChatIconTags builds for the colours. */
	static String buildChatIconTags(int[] colors, int unused) {
		// Passes everything through, including the unused int, so both names give the same tags.
		return PixelFormat.buildChatIconTags(colors, unused);
	}
}
