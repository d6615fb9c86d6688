/**
 * The drawn world map view. refresh marks it stale after the zoom or scroll changed, so the next
 * draw recomputes the visible area (WorldMap.setBounds) instead of reusing the last one.
 */
public class MapView {
	static boolean stale = true;

	static void refresh(byte unused) {
		stale = true;
	}
}
