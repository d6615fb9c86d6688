/**
 * Checked exception holding a message and a code stored multiplied by a constant, with an optional
 * underlying cause.
 */
public class KeyAccessException extends Exception {

	public String message;
	public int code;

	KeyAccessException(int code, String message, Throwable cause) {
                super(cause);
                this.message = message;
                this.code = code * -550018805;
	}

	public KeyAccessException(int code, String message) {
                this(code, message, null);
	}
}
