public class ToggleAction extends SceneAction {
	int toggleId;
	int toggleValue;
	static int lastSongId;

	/**
	 * A cutscene music step: canRun, isBlocked and isReady have the sound manager load track
	 * toggleId ahead (loadLink, which keeps it for later use) and always return true; execute and
	 * executeAlt play it at volume toggleValue (spawnAt).
	 */
	@Override
	boolean canRun(int dummy) {
		GlobalContext.projectileManager.loadLink(toggleId * -1108683037, -102);
		return true;
	}

	ToggleAction(PacketBuffer action) {
		super(action);
		toggleId = action.readUnsignedShort((byte) -5) * -766304565;
		// The toggle value is one unsigned byte, 0..255.
		toggleValue = action.readUnsignedByte(-1130636365) * 794329127;
	}

	@Override
	public void execute(int param) {
		GlobalContext.projectileManager.spawnAt(toggleId * -1108683037, toggleValue * 1150873495, (byte) 0);
	}

	@Override
	public void executeAlt() {
		GlobalContext.projectileManager.spawnAt(toggleId * -1108683037, toggleValue * 1150873495, (byte) 0);
	}

	@Override
	boolean isBlocked() {
		GlobalContext.projectileManager.loadLink(toggleId * -1108683037, -116);
		return true;
	}

	@Override
	boolean isReady() {
		GlobalContext.projectileManager.loadLink(toggleId * -1108683037, -77);
		return true;
	}

	public static void stopMusicTrack(int dummy) {
		// -1 means no track is active. The shared value is reset only after the display state has
		// been cleared.
		if (-1 != LoadingScreen.sharedValue * -125444825) {
			ModelLoader.setDisplayState(-125444825 * LoadingScreen.sharedValue, -1, -1, false, -1486755219);
			LoadingScreen.sharedValue = -450216599;
		}
	}

	public static final void clearCachedImages(int dummy) {
		RouteAction.image = null;
		HostResolver.font = null;
	}
}
