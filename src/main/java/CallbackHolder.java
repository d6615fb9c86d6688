/**
 * The native library data source, set once it is loaded; null until then.
 */
public class CallbackHolder {
	/**
	 * Null before the native library loads, so check it before use.
	 */
	static DataSource dataSource;
}
