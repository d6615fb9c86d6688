/**
 * The device id string the login block sends after the flags. Chosen: empty until set, so the
 * login block always has a string to write.
 */
public class DeviceInfo {
	/**
	 * Never null, so the login block needs no null check.
	 */
	static String deviceId = "";
}
