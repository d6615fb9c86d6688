/**
 * Scene action of code 23 (opcode 31, in the camera group between CameraSetupAction and
 * ScenePositionAction): takes the scene camera's position and angles over from where the camera
 * controller is now (LabelledBounds.resetCameraPosition), so later camera actions start from it.
 * Layout chosen: nothing follows the index byte.
 */
public class Opcode23Action extends SceneAction {

	Opcode23Action(PacketBuffer buffer) {
		super(buffer);
	}

	@Override
	public void execute(int param) {
		// Both run paths do the same thing. param is not read, and the action holds no fields of
		// its own.
		LabelledBounds.resetCameraPosition(0);
	}

	@Override
	public void executeAlt() {
		LabelledBounds.resetCameraPosition(0);
	}
}
