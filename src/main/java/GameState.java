/**
 * Defines the GameState constants and two static routines over the shared client tables. Seven
 * numbered states carry ids 0 to 6 and a flag, and fromId maps an id back to one of them. Seven
 * further instances are built without an id; two fields alias two of them, and one field refers to
 * CameraModeType.PIVOT. resetAllEntities re-runs movement updates for each indexed entity.
 * resetGame returns the client's entity, interface, menu and cache state to a starting condition.
 */
public class GameState {

	static GameState STATE_6;
	static GameState STATE_5;
	public static GameState STATE_1;
	public static GameState STATE_3;
	static GameState STATE_4;
	public static GameState STATE_0;
	static GameState STATE_2;

	static {
		// States 1 to 6 are built here and state 0 in the later static block. Java runs both
		// blocks in text order during class initialization, so all seven exist before any outside
		// call to fromId. The flag is true for states 2, 4, 5 and 6 and false for 0, 1 and 3.
		STATE_1 = new GameState(1, false);
		STATE_2 = new GameState(2, true);
		STATE_3 = new GameState(3, false);
		STATE_4 = new GameState(4, true);
		STATE_5 = new GameState(5, true);
		STATE_6 = new GameState(6, true);
	}

	/**
	 * Holds the id multiplied by -154775651, as both constructors store it; fromId multiplies it
	 * by 1196535477 before comparing with its argument.
	 */
	public int stateId;

	boolean flagged;

	/**
	 * Tests the numbered states in order 0 to 6 and returns the first match, or null when none
	 * matches. The instances built by the no-argument constructor have no branch here, so they are
	 * never returned.
	 */
	public static GameState fromId(int id) {
		if (1196535477 * STATE_0.stateId == id)
			return STATE_0;
		else if (id == STATE_1.stateId * 1196535477)
			return STATE_1;
		else if (id == 1196535477 * STATE_2.stateId)
			return STATE_2;
		else if (id == STATE_3.stateId * 1196535477)
			return STATE_3;
		else if (1196535477 * STATE_4.stateId == id)
			return STATE_4;
		else if (1196535477 * STATE_5.stateId == id)
			return STATE_5;
		else if (id == 1196535477 * STATE_6.stateId)
			return STATE_6;
		else
			return null;
	}
	
	static {
		STATE_0 = new GameState(0, false);
	}

	/**
	 * The camera's tracker kinds (CameraController.createTracker), compared by identity; they
	 * carry no state id.
	 */
	static final GameState ANCHORED = new GameState();
	static final GameState SUB2 = new GameState();
	static final GameState LINE = new GameState();
	static final GameState SUB1A = new GameState();
	static final GameState SUB1B = new GameState();
	static final GameState SUB1C = new GameState();
	static final GameState PATH = new GameState();
	/** The tracker kind whose target a script sets from a coordinate (AbstractTileGrid.processPendingSub). */
	static final GameState TARGET_TRACKING = SUB2;
	/**
	 * The tracker kind ScriptEnumB.pushDistanceBetween needs: its tracker keeps the anchor it
	 * measures to (AnchorTracker), which is the ANCHORED kind.
	 */
	static final GameState ACTIVE = ANCHORED;
	/** The camera mode kind of CameraController2's orbit camera, beside the tracker kinds it pairs with. */
	static final CameraModeType PIVOT = CameraModeType.PIVOT;

	/**
	 * Scales -1 the same way the two-argument constructor scales its id, and leaves flagged false.
	 */
	GameState() {
		stateId = -154775651 * -1;
	}

	GameState(int id, boolean flagged) {
		stateId = -154775651 * id;
		this.flagged = flagged;
	}

	/**
	 * Returns the flag given at construction; the argument is ignored.
	 */
	public boolean isFlagged(int dummy) {
		return flagged;
	}

	/**
	 * Walks the first entityIndexCount entries of entityIndices and looks each id up in
	 * trackedEntities. For every id it finds, it runs updatePlayerMovement with false on that Npc;
	 * ids with no tracked node are skipped.
	 */
	static final void resetAllEntities(int dummy) {
		for (int i = 0; i < 454145475 * client.entityIndexCount; i++) {
			int id = client.entityIndices[i];
			ObjectNode sub = (ObjectNode) client.trackedEntities.findNode(id);
			if (sub != null) {
				ObjectTransformAction.updatePlayerMovement((Npc) sub.value, false, -2129370304);
			}
		}
	}

	/**
	 * Threads are stopped only when gameState reads as 8. After that, every step runs whatever the
	 * current state.
	 */
	static void resetGame(int dummy) {
		if (client.gameState * 906940163 == 8) {
			EnumKind.stopThreads((byte) 0);
		}
		BindingDispatcher.resetClientState(1523081608);
		client.auxConnection.reset(-127100069);
		ChatSender.needsRefresh = true;
		ScriptOpcodes3.clearSceneCaches((byte) 61);
		for (int i = 0; i < client.markers.length; i++) {
			client.markers[i] = null;
		}
		client.markerFlag = false;
		// Each wobble and camera value gets a fresh random offset before scaling. For example,
		// wobbleA draws 0..99 minus 50, giving -50..49, and cameraZoom draws 0..29 minus 20,
		// giving -20..9.
		client.wobbleA = ((int) (Math.random() * 100.0) - 50) * -526046257;
		client.wobbleB = ((int) (Math.random() * 110.0) - 55) * 1042343207;
		client.wobbleC = ((int) (Math.random() * 80.0) - 40) * 1764821223;
		client.cameraYaw = ((int) (Math.random() * 120.0) - 60) * -859627761;
		client.cameraZoom = ((int) (Math.random() * 30.0) - 20) * 229450147;
		// Masking with 0x3fff wraps a negative jitter into 0..16383: a draw of -1 becomes 16383,
		// while 79 stays 79.
		client.angleJitter = (int) (Math.random() * 160.0) - 80 & 0x3fff;
		PlayerSync.clearPlayerCache();
		for (int i = 0; i < 2048; i++) {
			client.slottedEntities[i] = null;
		}
		PixelSpriteHolder.localPlayer = null;
		client.entityIndexCount = 0;
		client.entityCount = 0;
		client.trackedEntities.clearNodes(1158484039);
		client.nodeList.unlinkAll(418506635);
		client.lookupTable.clearNodes(1158484039);
		client.nodeQueue.clear(-917127108);
		client.cacheTable.clearNodes(1158484039);
		NodeLists.firstList = new NodeList();
		NodeLists.secondList = new NodeList();
		ChecksumUtil.value = 0;
		ObjectLookup.pendingCount = 0;
		TextConstants.baseValue = 0;
		EntryLoader.pendingCount = 0;
		ItemManager.pendingCount = 0;
		EntityCollection.count = 0;
		IsaacCipher.loadCount = 0;
		ResetCounters.value = 0;
		Pose.frameIndex = 0;
		FetchTask.activeCount = 0;
		if (-1 != -659987771 * client.rootInterface) {
			SceneUtils.clearSlot(-659987771 * client.rootInterface, -2108921638);
		}
		// When the current node is no longer linked, the walk restarts from the first remaining
		// node instead of following its links. It stops once the table is empty.
		for (OptionTarget sub = (OptionTarget) client.openInterfaces.resetAndFirst(-2115894966); null != sub; sub = (OptionTarget) client.openInterfaces.nextNode(-1098867388)) {
			if (!sub.isLinked((byte) -91)) {
				sub = (OptionTarget) client.openInterfaces.resetAndFirst(-1782680583);
				if (sub == null) {
					break;
				}
			}
			DisplayMode.removeEntity(sub, true, false, (byte) 27);
		}
		client.rootInterface = -1224592397;
		client.openInterfaces = new NodeHashTable(8);
		ScriptOps3.initArrays(-2100152054);
		client.focusedRef = null;
		for (int i = 0; i < 8; i++) {
			client.optionNames[i] = null;
			client.optionFlags[i] = false;
			client.optionValues[i] = -1;
		}
		PacketSender.clearPendingQueue(125410780);
		client.redrawAll = true;
		for (int i = 0; i < 114; i++) {
			client.redrawFlags[i] = true;
		}
		for (int i = 0; i < 6; i++) {
			client.spawnData[i] = new SpawnData();
		}
		client.settingsManager.getActive(-745588254).reset(1450313929);
		client.layoutDirty = true;
		// One shared table is handed to all four holders.
		short[] shorts = new short[256];
		ItemDefinition.paletteLookup = shorts;
		ObjectDefinition7.posLookup = shorts;
		ObjectDefinition3.colorPalette = shorts;
		ScriptOpHandlers.shortBuffer = shorts;
		SmoothScroller.label = TextLookup.DEFAULT.lookup(ChatChannel.language, 1030647142);
		SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.version6SettingCopy, SettingsHolder.settings.version6Setting.getLevel(1626283445), 789135782);
		client.resetCounter = 0;
		ScriptOpcodes5.clearPendingRequests((byte) 3);
		CacheReset.reset(1922797421);
		TaskHandle.pendingJob = null;
		ConfigTarget.timestamp = 0L;
	}

}
