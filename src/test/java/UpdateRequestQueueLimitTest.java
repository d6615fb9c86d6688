import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The update-server queue the client creates in Config (Clock.keyA = new SocketRequestQueue()).
 * The archive loaders ask isPrimaryFull / isSecondaryFull before every enqueue, because enqueue
 * throws once a pair of queues holds its limit: 100 urgent requests, 20 prefetch requests.
 */
class UpdateRequestQueueLimitTest {
	@Test
	void enqueueStopsAtTheLimitTheLoadersCheck() {
		SocketRequestQueue queue = new SocketRequestQueue();
		// Asks isPrimaryFull before each enqueue, as the loaders do; it has to stay false through
		// the hundredth request.
		for (int group = 0; group < 100; group++) {
			assertFalse(queue.isPrimaryFull(0));
			queue.enqueue(2, group, (byte) 2, true, 0);
		}
		assertTrue(queue.isPrimaryFull(0));
		// The 101st urgent request throws instead of being dropped.
		assertThrows(RuntimeException.class, () -> queue.enqueue(2, 100, (byte) 2, true, 0));

		// The prefetch pair has its own, smaller limit, untouched by the urgent requests.
		for (int group = 0; group < 20; group++) {
			assertFalse(queue.isSecondaryFull((short) 0));
			// The boolean picks the pair: true for urgent, false for prefetch.
			queue.enqueue(3, group, (byte) 2, false, 0);
		}
		assertTrue(queue.isSecondaryFull((short) 0));
		assertThrows(RuntimeException.class, () -> queue.enqueue(3, 20, (byte) 2, false, 0));
	}
}
