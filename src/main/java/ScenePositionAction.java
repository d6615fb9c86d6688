/**
 * A scene action that reads a byte and a short and, on either execute path, passes them to the
 * projectile manager's spawnAt, short first. Static helpers fill a scheduled task's three values,
 * build a pooled buffer around a BitStreamBuffer of size 5000, and pick a performance setting from
 * the processor count.
 */
public class ScenePositionAction extends SceneAction {
	int sceneX;
	int sceneY;

	@Override
	public void executeAlt() {
		// Chosen: the byte (sceneX) is the volume and the short (sceneY) the track id, as in
		// Hud's spawnAt(id, 255) call; the action switches the sound manager's active track.
		GlobalContext.projectileManager.spawnAt(sceneY * -1670160553, 262369637 * sceneX, (byte) -17);
	}

	@Override
	public void execute(int subpacketCount) {
		GlobalContext.projectileManager.spawnAt(sceneY * -1670160553, 262369637 * sceneX, (byte) 35);
	}

	static void queueMoveRequest(int id, int value, int value2, int value3, int arg4) {
		ScheduledTask entry = ScheduledTask.lookupA(8, id);
		// The entry is cancelled first, and only then are its three values overwritten.
		entry.cancel((byte) 34);
		entry.value = value * 889228231;
		entry.secondValue = value2 * 849630399;
		entry.thirdValue = value3 * 353024193;
	}

	ScenePositionAction(PacketBuffer buffer) {
		super(buffer);
		// The byte comes first and the short second; this is the reverse of the order in which
		// spawnAt takes them.
		sceneX = buffer.readUnsignedByte((byte) -52) * 114710637;
		sceneY = buffer.readUnsignedShort(-1130636365) * -599917465;
	}

	public static PooledBuffer createActionBuffer(int i) {
		PooledBuffer buf = PooledBuffer.obtain();
		buf.format = null;
		buf.sizeCode = 0;
		buf.buffer = new BitStreamBuffer(5000);
		return buf;
	}

	static void sendPlayerMode(byte b) {
		// More than one processor applies value 4 to the performance setting; one processor
		// applies 2.
		if (1217222285 * Config.processorCount > 1)
			SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.performanceSetting, 4, 1334530514);
		else
			SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.performanceSetting, 2, 1468764475);
	}
}
