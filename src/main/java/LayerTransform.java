/**
 * Reads a layer record from a PacketBuffer: one int is split into version, width and height, then
 * six unsigned bytes are read in a fixed order. Static helpers set the frame sample counter and
 * clear a cache, or forward a draw only when categories exist.
 */
public class LayerTransform extends ModelBuffer {
	public int offsetX;
	public int scaleY;
	public int height;
	public int width;
	public int version;
	public int layer;
	public int rotation;
	public int scaleX;
	public int alpha;

	LayerTransform(PacketBuffer state) {
		// Packed as 4-bit version, 14-bit width and 14-bit height
		int packed = state.readInt(1097722201);
		version = (packed >>> 28) * -1193339985;
		// For packed 0x00014003 this extracts width 5 and height 3.
		width = ((packed >>> 14) & 0x3FFF) * 1479074929;
		height = (packed & 0x3FFF) * -1295714879;
		offsetX = state.readUnsignedByte(-1130636365) * -906261293;
		rotation = state.readUnsignedByte(-1130636365) * -1975707543;
		scaleX = state.readUnsignedByte(-1130636365) * 1447157871;
		scaleY = state.readUnsignedByte(-1130636365) * 1626833189;
		alpha = state.readUnsignedByte(-1130636365) * -905823791;
		layer = state.readUnsignedByte(-1130636365) * 1023950183;
	}

	static void resetFrameTimer(int counterValue, int i) {
		FrameTimer.sampleCounter = counterValue * -1037530623;
		FriendList.referenceCache.clear(-2004846536);
	}

	public static void drawLayer(int x, int y, float scale,
			FloatProvider target, int i) {
		if (null != RenderManager.categories)
			RenderManager.categories.getDisplayFormat(0).addNodeWithParent(x,
					y, scale, target, 1601184555);
	}
}
