/**
 * Lays an interface group out again for a new canvas size (the static form of the panel's
 * resize that PathingEntity.playSoundEffect runs on its own loaded panel).
 */
public class PlayerVisualUpdater {

	/**
	 * The group is loaded first; a group that cannot be loaded yet is skipped, not queued. Its
	 * top-level components (parent -1) are laid out in width by height.
	 */
	static void refreshVisuals(int group, int width, int height, boolean boundsOnly, short dummy) {
		if (!ComponentRef.ensureGroupLoaded(group, null)) {
			return;
		}
		TileMover.updateComponentsOfType(ComponentRef.panels[group].defs, -1, width, height, boundsOnly, 0);
	}
}
