/*
 * Input stream that never yields data: read and the five extra methods each sleep 30 seconds
 * through ThreadUtil.sleep and return -1. Inherited non-empty bulk reads call read, so they also
 * end after one wait.
 */
import java.io.InputStream;

// Every read waits 30 seconds and then reports the end of the stream.
public class StallingInputStream extends InputStream {

	static ArchiveStore archive;

        StallingInputStream() {
	}

	public int readAfterWait2() {
		ThreadUtil.sleep(30000L);
		return -1;
	}

	public int readAfterWait3() {
		ThreadUtil.sleep(30000L);
		return -1;
	}

	public int readAfterWait4() {
		ThreadUtil.sleep(30000L);
		return -1;
	}

	public int readAfterWait5() {
		ThreadUtil.sleep(30000L);
		return -1;
	}

	public int readAfterWait() {
		ThreadUtil.sleep(30000L);
		return -1;
	}

	@Override
	public int read() {
		ThreadUtil.sleep(30000L);
		return -1;
	}
}
