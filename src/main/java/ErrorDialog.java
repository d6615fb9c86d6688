/**
 * Reports a failure the loader recovers from (the stage still goes on): the type, the reason and
 * the code go into the client error report with the cause.
 */
public class ErrorDialog {

	ErrorDialog() throws Throwable {
		throw new Error();
	}

	/** Logs and sends "type: reason (code)" with the cause through LoaderUtils.reportError. */
	static void show(ErrorType type, String reason, int code, Throwable cause, int dummy) {
		// Example: "library: load failed (3)", followed by the cause.
		LoaderUtils.reportError(type.name + ": " + reason + " (" + code + ")", cause, dummy);
	}
}
