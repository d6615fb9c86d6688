/**
 * Holds the frame the client opens when it runs standalone (see Config.createFrame); null when
 * it runs inside an applet or after the frame was closed.
 */
public class TimeConverter {
	static java.awt.Frame frame;
}
