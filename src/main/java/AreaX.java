/**
 * A kind of area a view shows (the map type picked by id, or the camera's perspective view), and
 * the left edge of the open menu. id reads through 1691330355; menuX reads through 2105024575.
 */
public class AreaX {
	static AreaX AREA_A = new AreaX(0);
	static AreaX AREA_B = new AreaX(1);
	static AreaX AREA_C = new AreaX(2);
	static AreaX PERSPECTIVE = new AreaX(3);
	/**
	 * Left edge of the open menu.
	 */
	static int menuX;
	/** The window element a script opened last (NewsFetcher.openInterfaceWindow), or null. */
	static SpriteElementDescriptor openedWindow;
	int id;

	/**
	 * Builds the window element a script asks for from its span mode, action handler and nine
	 * ints, in SpriteElementDescriptor's order (origin x and y, size x and y, rotation, offset x
	 * and y, flags, second width), and keeps it as the open window. Nothing in the tree draws it.
	 */
	static void openWindow(SpanMode mode, ActionHandler handler, int originX, int originY, int sizeX, int sizeY,
			int rotation, int offsetX, int offsetY, int flags, int sizeX2, byte unused) {
		// Each call replaces the element kept before; only the last one stays reachable.
		openedWindow = new SpriteElementDescriptor(mode, handler, originX, originY, sizeX, sizeY, rotation, offsetX,
				offsetY, flags, sizeX2);
	}

	AreaX(int id) {
		// Stored multiplied by this factor; read id through its reading factor, never as the plain
		// number.
		this.id = id * 1567140859;
	}
}
