/**
 * A looping sound of LoopRegistry: the sound link and the volume it plays at. start has the
 * sound manager (GlobalContext.projectileManager) switch to it, as ScenePositionAction does.
 */
public class LoopEntry {
	int linkId;
	int volume;

	LoopEntry(int linkId, int volume) {
		this.linkId = linkId;
		this.volume = volume;
	}

	void start(int dummy) {
		// Each call asks the manager again; the entry itself keeps no playing state.
		GlobalContext.projectileManager.spawnAt(this.linkId, this.volume, (byte) 0);
	}
}
