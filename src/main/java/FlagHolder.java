/**
 * An entity that carries flags a FlagMatcher can test; checkFlag tells whether the given flag is
 * set on it.
 */
public interface FlagHolder {

	/**
	 * Called with the byte flags that FlagMatcher implementations test.
	 */
	boolean checkFlag(byte flag);
}
