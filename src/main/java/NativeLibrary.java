/**
 * A native library the client needs (or may use, when optional) as a loading step. The libraries
 * come with the client, so there is nothing to fetch and the step reports itself complete; the
 * client loads the library itself, through the default data source, which keeps what is loaded.
 */
public class NativeLibrary implements ProgressSource {
	final String name;
	boolean optional;

	NativeLibrary(String name) {
		this.name = name;
	}

	/**
	 * A missing optional library is skipped instead of failing the start.
	 */
	public void setOptional(int dummy) {
		optional = true;
	}

	public boolean isOptional() {
		return optional;
	}

	public boolean isLoaded(int dummy) {
		return MaskedGlyphFont.getDefaultDataSource(6838043).isLoaded(name, dummy);
	}

	@Override
	public int getProgress() {
		return 100;
	}

	@Override
	public int getProgress(byte dummy) {
		return 100;
	}

	@Override
	public int getCompletion() {
		return 100;
	}

	@Override
	public int getCompletionRate() {
		return 100;
	}

	@Override
	public CacheHolderK getKind() {
		return CacheHolderK.DEFAULT;
	}

	@Override
	public CacheHolderK getCategory() {
		return CacheHolderK.DEFAULT;
	}

	@Override
	public CacheHolderK getCategory(int dummy) {
		return CacheHolderK.DEFAULT;
	}

	@Override
	public CacheHolderK getTier() {
		return CacheHolderK.DEFAULT;
	}

	@Override
	public CacheHolderK getType() {
		return CacheHolderK.DEFAULT;
	}
}
