/**
 * The kind of a loadable value (DataType, ProgressValue), and images released together when the
 * caches are emptied.
 */
public class CacheHolderK {
	static CacheHolderK DEFAULT = new CacheHolderK();
	static CacheHolderK KIND_A = new CacheHolderK();
	static CacheHolderK KIND_B = new CacheHolderK();
	static CacheHolderK KIND_C = new CacheHolderK();
	static CacheHolderK KIND_D = new CacheHolderK();
	/**
	 * The map dot images; each dot is drawn centred on its point.
	 */
	static Sprite[] dotSprites;
	static Sprite[] sprites;
	static Object[] cachedEntries;

	CacheHolderK() {
	}
}
