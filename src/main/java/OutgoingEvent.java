/**
 * A report the client sends to the server as one packet. The four methods are the same send
 * under the names the implementers use; each builds and queues the packet.
 */
public interface OutgoingEvent {
	/**
	 * Implementations must make all four send the same packet, since any of them may be called.
	 */
	void post();

	void emit(int dummy);

	void send();

	void dispatch();
}
