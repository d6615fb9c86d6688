/**
 * The applet the client runs in (see Config.launchGame).
 */
public class AppletNode {
	/**
	 * Static, so one applet reference is shared by the whole client.
	 */
	static java.applet.Applet applet;
}
