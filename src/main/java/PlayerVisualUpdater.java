/**
 * Lays an interface group out again for a new canvas size (the static form of the panel's
 * resize that PathingEntity.playSoundEffect runs on its own loaded panel).
 */
public class PlayerVisualUpdater {

	/**
	 * Counts the ticks an entity has been moving, in stepC (read * 1545659479): one more each tick
	 * it moves, 0 on a tick it stands (moveCode STATIONARY). RenderTexture.updateSubAnimations
	 * stops or freezes the sequences of transform 3 and 1 while the count is above 0, and nothing
	 * else raises it.
	 */
	static void updateVisuals(PathingEntity entity, int moveCode, short dummy) {
		// A stationary tick resets the count. Any other move code adds one encoded step, so the
		// count is the number of ticks moved since the last stand.
		if (moveCode == MoveMode.STATIONARY.id)
			entity.stepC = 0;
		else
			entity.stepC += -2045753497;
	}

	/**
	 * The group is loaded first; a group that cannot be loaded yet is skipped, not queued. Its
	 * top-level components (parent -1) are laid out in width by height.
	 */
	static void refreshVisuals(int group, int width, int height, boolean boundsOnly, short dummy) {
		// The layout reads panels[group].defs, so it runs only once the group reports loaded.
		// Otherwise this call lays nothing out.
		if (!ComponentRef.ensureGroupLoaded(group, null)) {
			return;
		}
		TileMover.updateComponentsOfType(ComponentRef.panels[group].defs, -1, width, height, boundsOnly, 0);
	}
}
