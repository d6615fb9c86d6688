/**
 * The x coordinate set by IntHashTable.applyLayout, in the same units as its y counterpart
 * (ObjectLookup.pendingCount), kept encoded: reads multiply by -2091828775.
 */
public class ChecksumUtil {
	static int value;

	/**
	 * The 64-byte digest of length bytes of data from offset, as the archive index stores one a
	 * group and the login block one a key. The tree names no algorithm; SHA-512 gives 64 bytes.
	 */
	static byte[] digest(byte[] data, int offset, int length, int i) {
		// A new digest object per call, so concurrent callers share no state.
		try {
			java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-512");
			digest.update(data, offset, length);
			return digest.digest();
		} catch (java.security.NoSuchAlgorithmException exception) {
			throw new IllegalStateException(exception);
		}
	}
}
