/**
 * What kind of failure an ErrorDialog reports; LIBRARY is a native library the loader could not
 * load or start.
 */
public class ErrorType {
	/**
	 * The only kind; name is the text put first in the report.
	 */
	static final ErrorType LIBRARY = new ErrorType("library");

	final String name;

	ErrorType(String name) {
		this.name = name;
	}
}
