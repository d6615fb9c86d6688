/**
 * Sends one queued packet; the four names are the ones PacketSender implements.
 */
public interface PacketSendHandler {

	void sendEntry(int unused);

	void sendPrimary();

	void sendSecondary();

	void sendTertiary();
}
