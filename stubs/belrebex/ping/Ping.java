// Stand-in for belrebex.ping.Ping, the entry point of the native ICMP part of the belrebex
// library. No native code is loaded: init marks the service usable, and the checks themselves
// run in IcmpService through InetAddress.isReachable.
package belrebex.ping;

public final class Ping {
	private static volatile boolean initialised;

	private Ping() {
	}

	/** Makes the ping service available to IcmpService. */
	public static void init() {
		initialised = true;
	}

	static boolean isInitialised() {
		return initialised;
	}
}
