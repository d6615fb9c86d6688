/**
 * A scene step whose execute and executeAlt do the same work apart from call tags. Each rebuilds
 * grid cells for the builders at slotA and slotB, copies the camera fields into client setup
 * values and clears two setup flags. It then updates camera smoothing and sets client.setupDone.
 * loadFileData is separate: it wraps one archive file in a sprite load request.
 */
public class CameraSetupAction extends SceneAction {
	int slotB;
	int cameraY;
	int cameraX;
	int slotA;
	int cameraPitch;
	int cameraZ;
	public static int syncPending;

	@Override
	public void executeAlt() {
		// slotA and slotB index ClientConfig.gridCellBuilders, so an out-of-range slot from the
		// packet throws here; slot A gets argument 0 and slot B argument 1.
		ClientConfig.gridCellBuilders[slotA * 929496973].buildGridCellsSecond(0, (byte) 18);
		ClientConfig.gridCellBuilders[slotB * -14745845].buildGridCellsSecond(1, (byte) -8);
		client.setupFlagA = 0;
		client.setupValueA = -1204613921 * cameraX;
		client.setupFlagB = 0;
		client.setupValueB = 1418350119 * cameraY;
		client.setupValueC = 1407334857 * cameraZ;
		client.targetPathIndex = 1907330419;
		client.setupValueE = 279397257 * cameraPitch;
		SpawnData.cacheLimit = 983171343;
		PathModeController.updateCameraSmoothing(287305808);
		client.setupDone = true;
	}

	CameraSetupAction(PacketBuffer action) {
		super(action);
		// Wire order is slotA, slotB, cameraX, cameraPitch, cameraY, cameraZ, which differs from
		// the order execute applies them in.
		slotA = action.readUnsignedShort((byte) -125) * -1585554619;
		slotB = action.readUnsignedShort((byte) -101) * -147041117;
		cameraX = action.readUnsignedShort((byte) -17) * -592060129;
		cameraPitch = action.readUnsignedShort((byte) -104) * -1676926357;
		cameraY = action.readUnsignedShort((byte) -114) * 1504666191;
		cameraZ = action.readUnsignedShort((byte) -10) * 1340456523;
	}

	@Override
	public void execute(int param) {
		ClientConfig.gridCellBuilders[slotA * 929496973].buildGridCellsSecond(0, (byte) 16);
		ClientConfig.gridCellBuilders[slotB * -14745845].buildGridCellsSecond(1, (byte) -8);
		client.setupFlagA = 0;
		client.setupValueA = -1204613921 * cameraX;
		client.setupFlagB = 0;
		client.setupValueB = 1418350119 * cameraY;
		client.setupValueC = 1407334857 * cameraZ;
		client.targetPathIndex = 1907330419;
		client.setupValueE = 279397257 * cameraPitch;
		SpawnData.cacheLimit = 983171343;
		PathModeController.updateCameraSmoothing(1926145016);
		client.setupDone = true;
	}

	public static SpriteLoadRequest loadFileData(ArchiveStore store, int group, int file, byte dummy) {
		// When readFile gives null, this method returns null rather than an empty request.
		byte[] data = store.readFile(group, file, 1998455112);
		if (data == null) {
			return null;
		}
		return new SpriteLoadRequest(data);
	}
}
