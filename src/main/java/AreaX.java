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
	int id;

	AreaX(int id) {
		this.id = id * 1567140859;
	}
}
