/**
 * Key of a rendered item sprite in ModelLoader's result cache: the renderer slot, the item, the
 * amount, the outline, the shadow colour, the count mode and whether a colour table was applied.
 * The int fields are kept scaled as ModelLoader writes them; equal values give equal scaled values,
 * so they are compared and hashed as stored.
 */
public class ModelCacheKey implements ResourceCache.CacheKey {
	int sceneIndex;
	int modelId;
	int amount;
	int outline;
	int shadowColor;
	int countMode;
	boolean hasColorTable;

	public long getHash() {
		// Long arithmetic wraps on overflow; equal keys still give equal hashes.
		long hash = sceneIndex;
		hash = hash * 31L + modelId;
		hash = hash * 31L + amount;
		hash = hash * 31L + outline;
		hash = hash * 31L + shadowColor;
		hash = hash * 31L + countMode;
		// The flag takes the low bit after a doubling, so keys that differ only in it still hash
		// apart.
		return hash * 2L + (hasColorTable ? 1 : 0);
	}

	/**
	 * Compares every field getHash uses, so equal keys always share a hash.
	 */
	public boolean matches(Object other) {
		if (!(other instanceof ModelCacheKey))
			return false;
		ModelCacheKey key = (ModelCacheKey) other;
		return sceneIndex == key.sceneIndex && modelId == key.modelId && amount == key.amount && outline == key.outline
				&& shadowColor == key.shadowColor && countMode == key.countMode && hasColorTable == key.hasColorTable;
	}
}
