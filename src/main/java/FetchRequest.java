import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * A file fetched over HTTP by the tile fetcher. The response is read on a worker thread; the
 * reader appends paddingLength zero bytes (kept scaled: reads multiply by -1842849953) and then
 * clears incomplete.
 */
public class FetchRequest extends FileRequest {
	int paddingLength;

	Future future;

	FetchRequest(byte paddingLength) {
		// The byte is stored scaled; reads use the constant in the class comment.
		this.paddingLength = paddingLength * 1712571551;
	}

	void setFuture(Future future, byte dummy) {
		this.future = future;
	}

	@Override
	byte[] getData(byte dummy) {
		return getBytes();
	}

	// Waits for the worker when the response is still being read. A failed fetch gives null.
	@Override
	byte[] getBytes() {
		// No worker was started, so there is nothing to wait for.
		if (future == null) {
			return null;
		}
		try {
			// Blocks until the worker finishes reading.
			ResponseReader reader = (ResponseReader) future.get();
			return reader == null ? null : reader.getData((byte) 0);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller's thread still sees it.
			Thread.currentThread().interrupt();
			return null;
		} catch (ExecutionException e) {
			// A worker that threw counts as a failed fetch.
			return null;
		}
	}

	@Override
	int getProgressAt(int dummy) {
		return getProgress();
	}

	// Progress is all or nothing: 0 while the response is read and 100 once it is in.
	@Override
	int getProgress() {
		return incomplete ? 0 : 100;
	}

	@Override
	int getSizeHint() {
		// The size hint is the progress percentage, 0 or 100.
		return getProgress();
	}
}
