/**
 * A loading-screen element that shows one entry of the news the NewsFetcher downloads, from a
 * MAP_LOCATION definition (MapLocation, read by ScriptOps3.readSceneEntry). NodeFactory gives
 * every such element the same fetcher, so the news is fetched once.
 *
 * Layout chosen: id is the news entry's index; x and y are the box's width and height; plane and
 * width its offset from the anchor; height the background colour, rotation the text colour and
 * level the shadow colour; visible asks for the background to be filled. The text is drawn in
 * the client's small font (ClientRenderUtil.hud) once that is loaded.
 */
public class NewsElement implements Element {
	NewsFetcher fetcher;
	MapLocation location;

	NewsElement(NewsFetcher fetcher, MapLocation location) {
		this.fetcher = fetcher;
		this.location = location;
	}

	// Every load method starts the fetch (once); every readiness query tells whether it is done.

	@Override
	public void init() {
		// ensureLoaded starts the fetch only once, and the fetcher is shared, so other elements do
		// not fetch again.
		fetcher.ensureLoaded((short) 0);
	}

	@Override
	public boolean isReady() {
		return fetcher.ensureLoaded((short) 0);
	}

	@Override
	public void draw(boolean visible) {
		if (visible) {
			drawEntry();
		}
	}

	/** Nothing is drawn while the entry or the font is missing. */
	void drawEntry() {
		// The index is stored scaled, like the other location fields.
		ScriptTarget entry = fetcher.getNewsEntryAt(location.id * 1793916937, (byte) 0);
		if (entry == null || entry.label == null) {
			return;
		}
		int width = location.x * -487979965;
		int height = location.y * 512833969;
		// Span and offset modes place the box against the screen size, then the location's own
		// offset is added.
		int x = location.spanMode.computeSpan(width, client.screenWidth * 581607809, 0) + location.plane * 1386733565;
		int y = location.actionHandler.computeOffset(height, client.screenHeight * 2094429935, 0)
				+ location.width * -1098656439;
		// The background is filled before the text, so the text sits on top.
		if (location.visible) {
			RenderContext.renderer.fillRect(x, y, width, height, location.height * 2090671223, 0);
		}
		// Until the small font is loaded only the background shows.
		if (ClientRenderUtil.hud != null) {
			ClientRenderUtil.hud.drawParagraph(entry.label, x, y, width, height, location.rotation * -285049611,
					location.level * 168826845, 1, 1, 0, null, null, null, 0, 0, 0);
		}
	}
}
