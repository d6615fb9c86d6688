/**
 * The client's variable store: definitions pick their morph or variant through it, and scripts
 * read variables from it. Made by the loader's caches stage.
 */
public class ScriptTables {
	/**
	 * Null until the caches stage has made it.
	 */
	static ClientVarp clientVarp;

	/**
	 * Sends what the two pointer path senders hold (ClientUpdateQueue.pathSender and
	 * bufferPathSender), each as the packets encodePendingPaths makes; a sender not made yet is
	 * skipped.
	 */
	static void flushBuffers(int dummy) {
		// Each sender is checked on its own, so one being null still lets the other send.
		if (ClientUpdateQueue.pathSender != null)
			ClientUpdateQueue.pathSender.encodePendingPaths((byte) 0);
		if (ClientUpdateQueue.bufferPathSender != null)
			ClientUpdateQueue.bufferPathSender.encodePendingPaths((byte) 0);
	}
}
