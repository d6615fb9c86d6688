import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The login's request worker (LoginManager.dispatcher: an AsyncRequestWorker whose thread is
 * started just before ScriptEnumA.handleLoginState posts to it). Its handling of a task is
 * replaced by a count, so only the queue and the worker's thread are tested.
 */
class LoginRequestWorkerTest {
	// Catches tasks posted before the worker's thread waits (or while it handles another) staying
	// queued until some later post wakes it.
	@Test
	void tasksPostedBeforeTheWorkerWaitsAreHandled() throws InterruptedException {
		// One count per posted task.
		CountDownLatch handled = new CountDownLatch(2);
		AsyncRequestWorker worker = new AsyncRequestWorker() {
			@Override
			void handleTask(ClientScriptHelper2 task, int i) {
				handled.countDown();
			}
		};
		// Both are posted before the thread starts, so no later post wakes the worker; it has to
		// find them already queued.
		worker.post(new ClientScriptHelper2(TextureFlags.defaultFlags, null), 0);
		worker.post(new ClientScriptHelper2(TextureFlags.defaultFlags, null), 0);
		Thread thread = new Thread(worker);
		thread.setDaemon(true);
		thread.start();
		// Gives up after 5 seconds instead of hanging, and reports how many tasks are left.
		assertTrue(handled.await(5, TimeUnit.SECONDS), handled.getCount() + " of 2 tasks left queued");
	}
}
