/**
 * Id of the first banner image SessionState draws (the start cap of the title bar); kept encoded:
 * reads multiply by 1166214125, writes by 1490932197. BannerRendererB holds the second.
 */
public class BannerRendererA {
	static int bannerId;
}
