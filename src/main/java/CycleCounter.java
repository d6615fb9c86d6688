/**
 * The client's game-cycle counter as scripts read it (RequestQueue.counter, pushed by
 * BufferSettings.pushCurrentValue): current is the cycle the client is on (client.cycle).
 */
public class CycleCounter {
	int current(int dummy) {
		// client.cycle is kept encoded; this product is the cycle number.
		return -2063394069 * client.cycle;
	}
}
