/**
 * Holds how many free entries PooledEntry.pool has, kept encoded: read as cursor * 130619111;
 * Lighting.obtain takes the top one while it is above 0.
 */
public class TextUtils {
	/**
	 * 0 means the pool has no free entry. The encoding is a multiplication, so 0 decodes to 0.
	 */
	static int cursor;
}
