/**
 * The converter made by the stats stage; the stats-wait stage reports its done/total progress.
 */
public class LoadProgressState {
	static TimeConverter timeConverter;

	/**
	 * The heap the client may use, in megabytes (0 when it could not be read); kept encoded:
	 * reads multiply by 1409635001, writes by -23391351. The loader turns off the display option
	 * below 512, and the loading screen picks its smaller sprite at 256 or less.
	 */
	int sampleValue;

	LoadProgressState(boolean readHeap) {
		if (readHeap) {
			try {
				// Bytes to megabytes: 536870912 bytes gives 512.
				long max = Runtime.getRuntime().maxMemory();
				// maxMemory gives Long.MAX_VALUE when there is no limit; the value then stays 0.
				if (max != Long.MAX_VALUE)
					this.sampleValue = (int) (max / 1048576L) * -23391351;
			} catch (Throwable t) {
				// Any failure leaves 0, the value for a heap that could not be read.
				this.sampleValue = 0;
			}
		}
	}
}
