/**
 * The graphics driver a renderer reports: the vendor id (kind, reads multiply by 350841811) and
 * the driver version (stamp, reads multiply by 4701298338918313193L). Also holds state that
 * several screens share: the login status message, the loading bar's colour (reads multiply by
 * -1937301169), the name scripts compare against, the client's build string and the input
 * waiting to be sent when the region loads.
 */
public class InputReset {
	int kind;
	long stamp;

	static String statusMessage;
	static int barRgb;
	static String activeName;
	static String buildString;
	static Object pendingInput;
}
