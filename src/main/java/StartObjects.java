/**
 * The objects the client makes once at its start (client.initGame), before the loading stages:
 * the two server connections, the world camera and its scene source, the map scene, and the npc
 * tables and lists. Each is held under every name the files read it by.
 */
public class StartObjects {
	/** Npc indices are read in 15 bits (EntityUpdater), so at most this many npcs are tracked. */
	static final int MAX_NPCS = 1 << 15;
	/** The map scene: four planes of 104 x 104 tiles (the scene size the map code is written for). */
	static final int PLANES = 4;
	static final int SCENE_SIZE = 104;

	static void create() {
		// create runs only while gameConnection is null. createConnections sets it, so a second
		// call returns at once and every object below is made once.
		if (client.gameConnection != null)
			return;
		createGameSettings();
		createConnections();
		createCamera();
		createMapScene();
		createNpcLists();
		createHintMarkers();
		createComponentSlots();
		createPathTable();
		createGameTables();
		createEmptyTables();
		createClientVars();
		// The pool of the pointer's events (MouseInput's presses); size 64 chosen, as the tables here.
		PooledSoundEvent.initPool(64);
	}

	/**
	 * The game the client runs (Config.configureRuntime sets client.clientMode) under the names the
	 * stages (mode8003) and the news fetch (currentGame) read it by, and the language of the texts
	 * and definitions: the default one, as nothing in the tree chooses another.
	 */
	static void createGameSettings() {
		client.mode8003 = client.clientMode;
		client.currentGame = client.clientMode;
		if (ChatChannel.language == null)
			ChatChannel.language = Language.DEFAULT;
	}

	/**
	 * The game connection (the login starts put it in LoginState.connection; in game the packets
	 * go through it) and the lobby connection (ServerSelection.onLobbyLogin hands it the socket of a
	 * lobby login; SceneEffect.getCurrentViewport picks it, outputQueueB, in the lobby states 7,
	 * 11, 12, 18 and 2). The sockets are given to them when a login connects.
	 */
	static void createConnections() {
		ClientOutputQueue game = new ClientOutputQueue();
		ClientOutputQueue lobby = new ClientOutputQueue();
		// Every name below refers to one object; assigning a new object to one field later leaves
		// the others on the old one.
		client.gameConnection = game;
		client.connection = game;
		client.outputQueue = game;
		client.outputQueueA = game;
		client.session = game;
		client.serverConnection = game;
		client.secondaryOutputQueue = game;
		client.connectionManager = game;
		// resetClientState resets this one; resetGame then resets the other (auxConnection).
		LoginState.inputBuffer = game;
		LoginState.connection = game;
		// The lobby queue is a separate object from the game queue.
		client.lobbyConnection = lobby;
		client.outputQueueB = lobby;
		client.auxConnection = lobby;
		// updateLoadingIndicator asks it for its socket in the lobby states 7 and 18.
		client.connectionHolder = lobby;
	}

	/**
	 * The world camera: the one camera controller class, over the scene source that resolves the
	 * players and npcs it follows. CameraSystem.camera and IsaacCipher.scene are the same object.
	 */
	static void createCamera() {
		client.renderer = new ObjectLookup();
		// client.renderer must be set first, because the camera engine is built over it.
		CameraSystem.camera = new CameraEngine(client.renderer);
		// Set after CameraSystem.camera, so both names hold the same engine.
		IsaacCipher.scene = CameraSystem.camera;
	}

	/**
	 * The one map scene, made before the definitions stage hands it the loc loader
	 * (client.taskQueue.enqueue); install puts it under all its names.
	 */
	static void createMapScene() {
		// This gives 4 x 104 x 104 = 43264 tiles.
		new MapScene(PLANES, SCENE_SIZE, SCENE_SIZE, null).install();
	}

	/**
	 * The npc table by index and the lists of the npc update: the kept list (entityIndices; the
	 * update counts it with entityIndexCount under the names playerIndices and npcIndices too), the
	 * dense node list, the removed list and the list queued for update blocks.
	 */
	static void createNpcLists() {
		// 64 is the table's size argument, not a limit on npcs; the index arrays below hold
		// MAX_NPCS entries.
		NodeHashTable npcs = new NodeHashTable(64);
		client.trackedEntities = npcs;
		client.npcTable = npcs;
		client.actorTable = npcs;
		// The projectiles (objectTable, positive target index) and the script ops (npcs) look npcs up in it too.
		client.objectTable = npcs;
		client.npcs = npcs;
		// The npc update (RefreshListener.syncPlayers) reads it as playerTable; the npc menus, the
		// minimap and the resets walk it as entityTable (by the kept list's indices).
		client.playerTable = npcs;
		client.entityTable = npcs;
		// One array under three names, so a write through npcIndices also changes playerIndices.
		// It has 32768 entries, one per 15-bit index.
		int[] kept = new int[MAX_NPCS];
		client.entityIndices = kept;
		client.playerIndices = kept;
		client.npcIndices = kept;
		client.entityNodes = new ObjectNode[MAX_NPCS];
		client.removalIds = new int[MAX_NPCS];
		client.updatedPlayers = new int[MAX_NPCS];
	}

	/**
	 * The hint markers: one array that the minimap (hintMarkers), the scene (friendLists) and the
	 * menus (friends, friendList) draw from and resetGame clears (markers). Nothing in the tree
	 * fills a slot yet; the length is chosen (the readers only walk .length).
	 */
	static void createHintMarkers() {
		// All eight slots start null, so readers must accept null entries.
		FriendList[] hints = new FriendList[8];
		client.markers = hints;
		client.hintMarkers = hints;
		client.friends = hints;
		client.friendList = hints;
		client.friendLists = hints;
	}

	/** The component rectangle slots: the redraw loops walk 114 of them (GameState.resetGame, ModelCopy). */
	static final int RECT_SLOTS = 114;

	/**
	 * The rectangles of the drawn components and their flags, one per slot. A slot is marked for
	 * redraw under three names (set by resetGame/ModelCopy as redrawFlags, by a changed component
	 * as flags, by an overlapping area as componentDirty; read by the draw as componentDirty): one
	 * array. The drawn flags, the per-frame flags (redraws) and last frame's copy of them, and the
	 * enabled slots are arrays of their own; the five reset flags too.
	 */
	static void createComponentSlots() {
		client.componentRectangles = new java.awt.Rectangle[RECT_SLOTS];
		// Each slot gets its own Rectangle, so no slot is null or shared.
		for (int i = 0; i < RECT_SLOTS; i++)
			client.componentRectangles[i] = new java.awt.Rectangle();
		// redrawFlags, flags, componentDirty and dirtyTiles are one array; the four arrays below
		// are separate.
		boolean[] redraw = new boolean[RECT_SLOTS];
		client.redrawFlags = redraw;
		client.flags = redraw;
		client.componentDirty = redraw;
		client.dirtyTiles = redraw;
		client.redraws = new boolean[RECT_SLOTS];
		client.componentDrawn = new boolean[RECT_SLOTS];
		client.previousRedraws = new boolean[RECT_SLOTS];
		client.slotEnabled = new boolean[RECT_SLOTS];
		// The camera shake flags: the camera reset clears all five, the pitch limit reads slot 4.
		client.resetFlags = new boolean[5];
		// This is the same array as resetFlags, so clearing resetFlags clears cameraOverrideActive
		// too.
		client.cameraOverrideActive = client.resetFlags;
	}

	/**
	 * The camera paths of the two planes the path script op fills (GridCellBuilder, planes 0 and
	 * 1): the path code reads them as pathTable[currentPathIndex], the builder writes them as
	 * sceneGridCells. Each path is set when built.
	 */
	static void createPathTable() {
		// Only indices 0 and 1 exist, and both stay null until a path is built; any other
		// currentPathIndex throws.
		int[][][] paths = new int[2][][];
		client.sceneGridCells = paths;
		client.pathTable = paths;
	}

	/**
	 * The ground item piles by tile (plane << 28 | y << 14 | x; the scene picking and menus look
	 * them up), the minimap's markers by packed tile (SelectionState walks them), the five timers
	 * each game tick advances (ModelRecordStore), and the table and list the game reset clears
	 * (GameState.resetGame). Nothing in the tree fills the tables or the list.
	 */
	static void createGameTables() {
		client.groundItems = new NodeHashTable(64);
		client.packedLocTable = new NodeHashTable(64);
		// One counter per timer, all starting at 0.
		client.idleTimers = new int[5];
		client.lookupTable = new NodeHashTable(64);
		client.nodeList = new NodeList();
	}

	/**
	 * Tables the tree reads but nothing in it fills, so that their readers find them empty: the
	 * component events table (an interface's entries are dropped when it closes,
	 * SessionState2.closeMatching), the table the renderer teardown clears
	 * (ClientOutputQueue.resetClientState), and the entity icon sprites by icon id
	 * (LocCacheLoader.drawEntityIcon), and the table the game reset clears (GameState.resetGame).
	 * The size 64 is chosen, as most tables and caches here use.
	 */
	static void createEmptyTables() {
		client.cacheTable = new NodeHashTable(64);
		client.queue = new NodeHashTable(64);
		client.renderCache = new NodeHashTable(64);
		client.spriteCache = new ReferenceCache(64);
	}

	/**
	 * The client's own variables (PreferenceStore.store, which a game login clears and fills,
	 * NodeList) over their types (VarTypeRegistry.clientVarTypes): the tree holds no reader of the
	 * types, so the list is empty.
	 */
	static void createClientVars() {
		// The store is built over the types, so the types must exist first.
		VarTypeRegistry.clientVarTypes = new VarTypeList(new ClientVarType[0]);
		PreferenceStore.store = new ClientVarDomain(VarTypeRegistry.clientVarTypes);
	}
}
