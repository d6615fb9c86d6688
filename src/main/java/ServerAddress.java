import java.io.IOException;
import java.net.Socket;

/**
 * A server the client connects to: its host, the world it serves, and the two ports it listens on.
 * A failed connection switches to the other port for the next attempt. worldId reads through
 * -673119315, port through -1865872495 and securePort through -1510177151; outside desktop mode
 * the login reply sets the ports to 40000 and 50000 plus the world id.
 */
public class ServerAddress {
	int worldId;
	String host;
	int port;
	int securePort;
	/**
	 * True while the next connection goes to securePort.
	 */
	boolean useSecurePort;

	ServerAddress() {
	}

	/**
	 * Makes the next connection use the other port.
	 */
	void switchPort(int unused) {
		useSecurePort = !useSecurePort;
	}

	Socket openSocket(byte unused) throws IOException {
		// Both stored ports are encoded and are multiplied only here, on use; the flag picks which
		// one.
		return new Socket(host, useSecurePort ? securePort * -1510177151 : port * -1865872495);
	}

	/**
	 * True when both stand for the same world on the same host.
	 */
	boolean matches(ServerAddress other, int unused) {
		// Ports are not compared, so the same world reached on either port still matches. A null
		// host matches only a null host.
		return other != null && worldId * -673119315 == other.worldId * -673119315
				&& (host == null ? other.host == null : host.equals(other.host));
	}
}
