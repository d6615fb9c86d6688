/**
 * A registered client setting that a full logout (Hud.requestLogout) puts back to its default.
 */
public interface Setting {
	/**
	 * Called on a full logout; it must put the setting back to its default.
	 */
	void reset(int dummy);
}
