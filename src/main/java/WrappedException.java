/**
 * An unchecked wrapper that carries the original exception and a detail string. Further context
 * is appended to detail instead of wrapping again.
 */
public class WrappedException extends RuntimeException {
	Throwable cause;

	String detail;

	WrappedException(Throwable cause, String detail) {
		// Passing cause to super as well makes getCause return the same throwable.
		super(cause);
		this.cause = cause;
		this.detail = detail;
	}
}
