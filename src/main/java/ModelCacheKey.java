/**
 * Key of a rendered item sprite in ModelLoader's result cache: the renderer slot, the item, the
 * amount, the three view angles and whether a colour table was applied. The int fields are kept
 * scaled as ModelLoader writes them; equal views give equal scaled values, so they are compared
 * and hashed as stored.
 */
public class ModelCacheKey implements ResourceCache.CacheKey {
	int sceneIndex;
	int modelId;
	int level;
	int pitch;
	int yaw;
	int roll;
	boolean hasColorTable;

	public long getHash() {
		long hash = sceneIndex;
		hash = hash * 31L + modelId;
		hash = hash * 31L + level;
		hash = hash * 31L + pitch;
		hash = hash * 31L + yaw;
		hash = hash * 31L + roll;
		return hash * 2L + (hasColorTable ? 1 : 0);
	}

	public boolean matches(Object other) {
		if (!(other instanceof ModelCacheKey))
			return false;
		ModelCacheKey key = (ModelCacheKey) other;
		return sceneIndex == key.sceneIndex && modelId == key.modelId && level == key.level && pitch == key.pitch
				&& yaw == key.yaw && roll == key.roll && hasColorTable == key.hasColorTable;
	}
}
