/**
 * Reports a caught exception with a message; LoaderUtils.reportError does the logging and sending.
 */
public class ErrorReporter {
	static void report(String message, Throwable throwable, int unused) {
		// unused is passed on to LoaderUtils.reportError unchanged.
		LoaderUtils.reportError(message, throwable, unused);
	}
}
