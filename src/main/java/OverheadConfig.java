/**
 * The switch for the text drawn over entities' heads (chat and labels): PathingEntity.isBusy and
 * the turn/walk checks of Npc and Player answer with it.
 */
public class OverheadConfig {
	static OverheadConfig source = new OverheadConfig();

	/**
	 * Starts true, so overhead text is drawn until something switches it off.
	 */
	public boolean enabled = true;
}
