/**
 * What the client does when its game connection fails (FileUtils.processPendingPacket): the
 * connection is closed and the client goes to state 17, the state the login code moves to when a
 * connection cannot be made (LoginStateHandler.retryOrFail). ModelRecordStore's ObjectLoader.disconnect
 * calls are the same step.
 */
public class ConnectionMonitor {

	static void onConnectionLost(int unused) {
		// The connection is closed before the state moves to 17, so code running in state 17 sees
		// it closed.
		client.connection.disconnect(unused);
		AsyncOutputBuffer.handleStateChange(17, unused);
	}
}
