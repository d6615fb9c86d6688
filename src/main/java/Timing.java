/**
 * Pauses the calling thread; ThreadUtil.sleep does the waiting.
 */
public class Timing {
	static void sleep(long millis) {
		// An interrupt returns early here too and throws nothing.
		ThreadUtil.sleep(millis);
	}
}
