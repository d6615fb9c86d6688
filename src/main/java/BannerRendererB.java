/**
 * Id of the second banner image SessionState draws; read through -1460399231.
 */
public class BannerRendererB {
	/**
	 * Kept encoded like BannerRendererA.bannerId; read it only through its factor.
	 */
	static int bannerId;
}
