/**
 * Length of the page message the login server sends before the page to open; it reads through
 * 1383685513.
 */
public class MessageLength {
	/**
	 * Stored encoded; multiply by 1383685513 to get the length.
	 */
	static int unusedCounter;
}
