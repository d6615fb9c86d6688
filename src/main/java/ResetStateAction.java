/**
 * Scene action whose constructor reads nothing beyond the base class; both execute paths call
 * Hud.resetClientState with true.
 */
public class ResetStateAction extends SceneAction {

	 ResetStateAction(PacketBuffer buffer) {
		super(buffer);
	}

	@Override
	public void execute(int unused) {
		Hud.resetClientState(true, -1158695245);
	}

	@Override
	public void executeAlt() {
		Hud.resetClientState(true, -1359397405);
	}
}
