/**
 * Thrown when a length-prefixed string is longer than the 256 bytes a reader accepts.
 */
public class StringLengthException extends RuntimeException {
	StringLengthException() {
		// The exception carries no cause and no actual length; the message only states the limit.
		super("string length over 256");
	}
}
