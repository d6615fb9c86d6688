/**
 * Looks up a category of the sound engine's category tree (RenderManager.categories) by id.
 */
public class SpriteLoaderRegistry {
	/** The category with this id, or null when there is none or no sound engine. */
	static TableB getSpriteLoader(int id, int unused) {
		if (RenderManager.categories == null)
			return null;
		// Only display format 0 is searched, and the second argument is never read.
		return RenderManager.categories.getDisplayFormat(0).getNodeById(id, 0);
	}
}
