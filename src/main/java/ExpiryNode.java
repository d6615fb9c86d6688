/**
 * A node carrying the time its value expires. expiry is kept encoded: reads multiply by
 * -7550441896309124407L.
 */
public class ExpiryNode extends ModelBuffer {
	public long expiry;

	public ExpiryNode(long expiry) {
		// Stored multiplied; reading multiplies back by the constant above.
		this.expiry = expiry * -6661091733013911687L;
	}
}
