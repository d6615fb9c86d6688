/**
 * Thrown when a native library the client needs cannot be loaded or started; reason names the
 * library and code tells what failed (e.g. 128 when its counter could not be started).
 *
 * code reads through -1306172765.
 */
public class LibraryLoadException extends Exception {
	String reason;
	int code;

	LibraryLoadException(int code, String reason) {
		super(reason);
		this.reason = reason;
		// Stored as code * -550018805 and read back through -1306172765.
		this.code = code * -550018805;
	}
}
