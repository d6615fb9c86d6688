/**
 * Thrown by a script operation that cannot go on with the values on the script stacks; the
 * interpreter catches it and ends the script.
 */
public class ScriptException extends RuntimeException {

	public ScriptException() {
	}

	public ScriptException(String message) {
		super(message);
	}

	public ScriptException(String message, Throwable cause) {
		super(message, cause);
	}
}
