/**
 * One loading screen the config stage lists (GameLoader.updateLoading): its data from the buffer
 * factory, the start and size of the percent range it shows, and the element factory that builds
 * its elements from the two archives the factory keeps. It reports how far those archives are
 * loaded, and start opens the data for reading.
 *
 * The tree holds no reader for the screen data (the element definitions' readers are not all
 * here), so the bytes are kept as they are and no elements are built from them yet.
 */
public class CacheManager implements Loadable {
	/**
	 * A gzip-packed 1x1 white PNG. ManifestDecoder.verifyChecksum decodes it at start-up to learn
	 * whether images can be decoded here; the loader falls back when they cannot.
	 */
	static byte[] cacheData = {
		31, -117, 8, 0, 0, 0, 0, 0, 2, 3, -21, 12, -16, 115, -25, -27,
		-110, -30, 98, 96, 96, -32, -11, -12, 112, 9, 2, -46, -116, 32, -52, -63,
		4, 36, 39, -108, 7, -33, 3, 82, 60, -98, 46, -114, 33, 21, 115, -110,
		127, -4, -1, 111, -49, -64, -6, -113, -23, 31, -17, 123, -73, 29, 64, 113,
		6, 79, 87, 63, -105, 117, 78, 9, 77, 0, -7, -60, -3, -55, 69, 0,
		0, 0,
	};

	byte[] data;
	int rangeStart;
	int rangeSize;
	NodeFactory factory;
	PacketBuffer buffer;

	CacheManager(byte[] data, int rangeStart, int rangeSize, NodeFactory factory) {
		this.data = data;
		this.rangeStart = rangeStart;
		this.rangeSize = rangeSize;
		this.factory = factory;
	}

	/**
	 * The viewport component's step (WidgetFactory.drawComponents): fits the 3D view into the box
	 * (RenderBenchmark.setViewportSize; the bars beside a view of another aspect are filled black
	 * unless the component is the overlay kind, drawn over what is there) and drops the renderer's
	 * scene state of the last frame, then draws the actors' overlays and the spot texts over it.
	 * The tree holds no drawer of the scene itself (MapScene and RenderContext2 have none).
	 */
	static void drawViewport(int x, int y, int width, int height, boolean overlay, int unused) {
		RenderBenchmark.setViewportSize(x, y, width, height, !overlay, (short) 0);
		RenderContext.renderer.resetScene();
		PacketSender.drawEntityOverlays(x, y, width, height, 0, 0, 0);
		ColorBuffer.drawSpotEffects(x, y, width, height, 0, 0, 0);
	}

	@Override
	public int getPercent(int unused) {
		int first = factory.archiveFirst == null ? 100 : factory.archiveFirst.getLoadPercent((byte) 0);
		int second = factory.archiveSecond == null ? 100 : factory.archiveSecond.getLoadPercent((byte) 0);
		return (first + second) / 2;
	}

	@Override
	public void start(int unused) throws Exception {
		if (data == null) {
			throw new IllegalStateException();
		}
		buffer = new PacketBuffer(data);
	}
}
