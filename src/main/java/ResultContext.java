/**
 * What a clip's current frame is drawn with; EntryManager sets it before each frame request.
 */
public class ResultContext {
	/**
	 * Replaced before each frame request, so it holds only the current frame's settings.
	 */
	public RenderSettings renderSettings;
}
