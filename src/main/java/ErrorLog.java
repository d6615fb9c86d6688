/**
 * Local side of error reporting: every report is written to standard error before it is sent.
 */
public class ErrorLog {
	static void log(String report, int dummy) {
		// Each report goes out as one line prefixed with "Error: ".
		System.err.println("Error: " + report);
	}
}
