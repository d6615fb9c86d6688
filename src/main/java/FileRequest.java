/**
 * A request for one file of an archive, cached in the archive loader's table under the file id.
 * incomplete stays set until the data has arrived. urgent requests are kept after loading; the
 * loader's expiry sweep marks loaded entries expiring and drops them on the next sweep.
 */
public abstract class FileRequest extends DualNode {
	boolean urgent;

	/**
	 * Volatile because the worker clears it while other threads poll it.
	 */
	volatile boolean incomplete = true;

	boolean expiring;

	// The loaded bytes; only valid once incomplete is clear.
	abstract byte[] getData(byte dummy);

	/**
	 * Same data as getData, without the byte argument.
	 */
	abstract byte[] getBytes();

	// Percentage loaded, 0 to 100.
	abstract int getProgressAt(int dummy);

	abstract int getProgress();

	abstract int getSizeHint();
}
