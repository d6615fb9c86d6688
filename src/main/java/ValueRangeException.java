/**
 * Thrown when a value does not fit the bit range of a variable bit field.
 */
public class ValueRangeException extends RuntimeException {

	public ValueRangeException() {
	}

	public ValueRangeException(String message) {
		super(message);
	}
}
