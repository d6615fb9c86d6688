/**
 * Hands a static loc over to an animation: the loc in the slot is replaced by the same loc,
 * added with the animation id and its extra value, the way LocChange replaces locs.
 */
public class LocAnimator {
	/**
	 * Level, layer, tile x and z, the loc id, its rotation and shape, then the animation id and
	 * the extra value addLoc takes with it.
	 */
	static void animate(int level, int layer, int x, int z, int locId, int rotation, int shape, int animation, int extra, byte dummy) {
		// Every argument, dummy included, is passed straight on, so the order must match
		// placeLocation's.
		ItemEventRouter.placeLocation(level, layer, x, z, locId, rotation, shape, animation, extra, dummy);
	}
}
