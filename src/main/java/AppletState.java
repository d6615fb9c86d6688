import java.applet.Applet;

/**
 * The applet the client runs in and the name it was started under, and the
 * top edge of the open submenu (reads through -448904127).
 */
public class AppletState {
	static Applet applet;
	static String appletName;
	static PluginSource pluginSource;
	static int subMenuY;
	/**
	 * Reads through 540303973.
	 */
	static int deferredY;
}
