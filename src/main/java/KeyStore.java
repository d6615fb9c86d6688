/**
 * Contract for a string-keyed store: membership checks, two put operations that may throw
 * KeyAccessException, and readiness and initialization queries.
 */
public interface KeyStore {

	boolean getBitCache1(byte unused);

	public abstract boolean containsKey(String key);

	boolean hasEntry(String key);

	public abstract boolean hasKey(String key, int count);
	
	public abstract void putValue(String key)
			throws KeyAccessException;

	public abstract void putKey(String key, int value) throws KeyAccessException;

	public abstract boolean initialized();

	boolean isReady();
}
