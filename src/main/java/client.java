/**
 * The program's start: the shell (Config) filled with the game's stages, and the game's
 * global state that the rest of the client reads and writes.
 */
public final class client extends Config {
	static boolean aBool8023;
	// Set by the script ops (ActorKind.popViewportScale, RotationMath.setViewportSize,
	// Class310_Sub1.setSoundRange) and read as the viewport's zoom (RenderBenchmark.setViewportSize)
	// and the camera's distance (MapLocCache.updateCameraShake): which op feeds which reader is chosen.
	// They rest at the values the ops take for 0.
	static short aShort8005 = 256;
	static short aShort8278 = 320;
	static boolean active;
	static int activeCount;
	static int activeCounter;
	static ServerAddress activeLoginSettings;
	static NodeHashTable actorTable;
	static int affiliateId;
	static boolean allowHiddenLocs;
	static boolean altTagMode;
	static int angleJitter;
	static boolean appletMode;
	static boolean appletReady;
	static ClientOutputQueue auxConnection;
	static int baseX;
	static int baseY;
	static int[] boundsBuffer = new int[4];
	static int boundsHeight;
	static int boundsWidth;
	static int boundsX;
	static int boundsY;
	static String buildId;
	static MapScene cache; // the same object as sceneManager (MapScene.install)
	static NodeHashTable cacheTable;
	/**
	 * Entries the renderer teardown walks (ClientOutputQueue.resetClientState); made at start with
	 * a slot per player like players, as its only reader needs an array; nothing fills it in the
	 * tree.
	 */
	static Object[] cachedEntries = new Object[2048];
	static java.util.Calendar calendar = java.util.Calendar.getInstance();
	static MapScene camera; // the same object as sceneManager (MapScene.install)
	/** The camera yaw angle (0..16383 units), advanced by yawSpeed (DisplayMode, CameraHandler); the minimap, markers and camera read it. The other files named it cameraAngle, minimapAngle, viewAngle and cameraYawOffset (their readers now read this one). */
	static float cameraAngleF;
	static boolean cameraChanged;
	static MapScene cameraController; // the same object as sceneManager (MapScene.install)
	static boolean cameraDirty;
	static Matrix4 cameraMatrix = new Matrix4();
	static boolean[] cameraOverrideActive;
	static int[] cameraOverrideValues;
	static float cameraPitch;
	static boolean cameraResetting;
	static boolean cameraShakeChanged;
	static float cameraShakeOffset;
	static boolean cameraShakeReset;
	static float cameraVelX;
	static boolean cameraVelXSet;
	static float cameraVelY;
	static boolean cameraVelYSet;
	static int cameraYaw;
	static int cameraZoom;
	static boolean canOpenMenu;
	static boolean canResetInterface;
	static boolean canvasFlag;
	static boolean clampComponents;
	static String clanChannelName;
	static int clickCount;
	static int clickCycle;
	static NodeList clickEvents = new NodeList();
	static boolean clickHandled;
	static boolean clientFlagSet;
	static ClientMode clientMode;
	static MapScene clientStore; // the same object as sceneManager (MapScene.install)
	/** The second stream the request worker flushes after its own (AsyncRequestWorker.handleTask). */
	static ConnectionStream clientStream = new ConnectionStream(true);
	static int clientValue;
	static boolean clipComponents;
	static KeyInput[] clipList;
	/**
	 * The loading bar's colours for each colour scheme (colourScheme picks one): its frame, its
	 * fill and its text. One scheme, colours chosen: the tree names none.
	 */
	static java.awt.Color[] colorsA = { java.awt.Color.LIGHT_GRAY };
	static java.awt.Color[] colorsB = { java.awt.Color.GRAY };
	static java.awt.Color[] colorsC = { java.awt.Color.WHITE };
	static int colourScheme;
	static boolean[] componentDirty;
	static boolean[] componentDrawn;
	static java.awt.Rectangle[] componentRectangles;
	static ClientOutputQueue connection;
	static ClientOutputQueue connectionHolder;
	static ClientOutputQueue connectionManager;
	static MapScene connectionQueue; // the same object as sceneManager (MapScene.install)
	static int contactCount;
	static ScriptOpHandlers[] contacts;
	static ComponentRef currentComponent;
	static int currentCursor = -1030762377; // -1, none set, as SpriteDef.setCursor and initCanvasRendering reset it
	static ClientMode currentGame;
	static int currentOffset;
	static int currentPathIndex = -773181809; // -1, no path, as FetchTask.resetClientCounters resets it
	static int cursorId;
	static int cycle;
	static boolean debugLogging;
	static int defaultColor;
	static int defaultCursor;
	static Object defaultFilter = SceneObject.class;
	static int defaultId = -154998323; // -1, no hover cursor, as ModelRecordStore.runGameTick resets it
	static int defaultIdentifier;
	static int defaultOpcode;
	static int defaultPriority;
	static DefinitionLoader definitionLoader;
	static DefinitionLoader definitionLoader8099;
	static String deviceString = ""; // the login block's device text: none on a desktop start
	/**
	 * Heading (0..16383, as ScriptOpcodes4.updatePathFacing turns: atan2 of the reversed step)
	 * of a step by its MovementDirection bits (4 +x, 8 -x, 1 +z, 2 -z); 0 for no or opposite bits.
	 */
	static int[] directionAngles = { 0, 8192, 0, 0, 12288, 10240, 14336, 0, 4096, 6144, 2048, 0, 0, 0, 0, 0 };
	static boolean dirty;
	static boolean[] dirtyTiles;
	static int displayBase;
	static long displayChangeTime;
	static int displayCount;
	static int displayHeight;
	static int displayMode;
	static String displayName;
	static MapScene displayState; // the same object as sceneManager (MapScene.install)
	static int displayWidth;
	static boolean dragActive;
	static ComponentRef dragComponent;
	static int dragCycle;
	static boolean dragEnabled;
	static int dragOriginX;
	static int dragOriginY;
	static boolean dragPending;
	static boolean dragStarted;
	/** The icons drawn over entities this frame (LocCacheLoader.drawEntityIcon). */
	static NodeList drawQueue = new NodeList();
	static InterfaceDrawer[] drawers;
	static ComponentRef dropComponent;
	static int elapsedCycles;
	static boolean enabled;
	static int entityCount;
	static int entityIndexCount;
	static int[] entityIndices;
	static ObjectNode[] entityNodes;
	static EntityRenderer entityRenderer = new EntityRenderer();
	static NodeHashTable entityTable;
	/**
	 * Initialised from defaultFilter, declared above. Static fields initialise in text order, so
	 * moving this line above it would leave it null.
	 */
	static Object entryFilter = defaultFilter; // the minimap's loc lookup filter, as in SelectionState
	static int[] entryIds;
	static int[] entryPlanes;
	static int[] entryTypes;
	static int[] entryX;
	static int[] entryY;
	static DefinitionLoader enums;
	static SizeProvider environment = new SizeProvider();
	static GameEventQueue eventQueue = new GameEventQueue();
	static int fadeAlpha2;
	static int fadeBlue2;
	static int fadeEndCycle;
	static int fadeGreen2;
	static int fadeRed2;
	static int fadeStartCycle;
	static boolean fallbackRedirect;
	/** Read by id by the script op Lighting.pushFieldValue; nothing in the tree fills it (type chosen: the interface whose getValue the op calls). */
	static Identifiable[] fieldArray;
	static boolean filterEnabled;
	static boolean finishedPrevious;
	static short firstRangeMax = 32767; // see aShort8005
	static short firstRangeMin = 1;
	static int fixedHeight;
	static int fixedWidth;
	static boolean flag7993;
	static boolean flag8028;
	static boolean flag8068;
	static boolean flagEnabled;
	static boolean flagged;
	static boolean[] flags;
	static int focusX;
	static int focusY;
	static Object focusedRef;
	static FriendList[] friendList;
	static FriendList[] friendLists;
	static FriendList[] friends;
	static int fullRedrawCount;
	static ClientOutputQueue gameConnection;
	static int gameState;
	static int gameState2;
	static int gameTick;
	static long gcLastCollect;
	static long gcLastWall;
	static NodeHashTable groundItems;
	static boolean hideOthers;
	static FriendList[] hintMarkers;
	static ComponentRef hoverComponent;
	static int hoverIndex;
	static int[] idleTimers;
	static InterfaceDrawer[] ignores;
	static int inactiveTicks;
	static boolean infoReported;
	static int inputCount;
	static int inputEventCount;
	static InputEvent[] inputEvents;
	static KeyInput[] inputListeners;
	static KeyInput[] inputStates;
	static KeyInput[] inputs;
	static KeyInput[] interfaceArray;
	static int interfaceCount;
	static boolean interfaceResetEnabled;
	static boolean invokeEnabled;
	static boolean jsEnabled;
	static boolean justFinished;
	static boolean keepCursor;
	static int[] labelColours;
	static int labelCount;
	static int labelMode;
	static int[] labelWidths;
	static int[] labelXs;
	static int[] labelYs;
	static LabelledBounds[] labels;
	static int lastAnchor;
	static int lastRedrawCycle;
	static int lastTickMark;
	static int launchFlags;
	static boolean launcherFlag;
	static boolean layoutDirty;
	static boolean levelPriority;
	static boolean limitDragOpacity;
	static int listMode;
	static boolean loaded;
	static Object loadedData;
	static MapScene loaderGroup8070; // the same object as sceneManager (MapScene.install)
	static Object loadingScreen;
	static String loadingScreenSettings;
	static ClientOutputQueue lobbyConnection;
	static Object locFilter = SceneObject.class;
	static Object locTypes = SceneObject.class;
	static int localPlayerIndex;
	static boolean loginSent;
	static Object loginToken;
	/** The look-at path's segment (set by RasterUtil.setSceneState, read doubled by the path camera, PathModeController). */
	static int lookPathIndex;
	static NodeHashTable lookupTable;
	static MapScene mapScene; // the same object as sceneManager (MapScene.install)
	static boolean markerFlag;
	static FriendList[] markers;
	static int maxLabels;
	static boolean member;
	static NodeList messageList = new NodeList();
	static int messagesChangedCycle;
	static int minimumPitch;
	static ClientMode mode;
	static ClientMode mode8003;
	static int modeFlag;
	static BoundingVolume modelMatrix = new BoundingVolume();
	static BoundingVolume modelOffset = new BoundingVolume();
	/**
	 * The same list object as clickEvents, declared above, as objectList and pendingSprites are;
	 * clearing one clears all of them.
	 */
	static NodeList mouseClicks = clickEvents;
	static int mouseCrossState;
	static int mouseCrossTimer;
	static int mouseCrossX;
	static int mouseCrossY;
	static int nameCount;
	static int namesChangedTick;
	static boolean needsReload;
	static boolean needsRelogin;
	static boolean needsReset;
	static NodeList nodeList;
	static NodeList nodeQueue = new NodeList();
	static int npcCount;
	static int[] npcIndices;
	static NodeHashTable npcTable;
	static NodeHashTable npcs;
	static Object objectFilter = SceneObject.class;
	static NodeList objectList = clickEvents;
	static Object objectLookupContext = SceneObject.class;
	static NodeHashTable objectTable;
	static KeyInput[] objects8299;
	// The open sub-interfaces, keyed by the component they sit in; the reset on a new root
	// interface (GameState, SteeringMode, LocationDescriptor) replaces it. RasterUtil.findLinkedWidget read
	// it as subInterfaces, LocationDescriptor.resetClientState and Base64.replaceCachedEntity as entityTable.
	static NodeHashTable openInterfaces = new NodeHashTable(8);
	static boolean openUrlFlag;
	static int[] optionCursors = new int[8];
	static boolean optionEnabled;
	static MapScene optionListener; // the same object as sceneManager (MapScene.install)
	static int[] optionOpcodes = new int[8];
	static boolean[] optionPriority = new boolean[8];
	static String optionalToken;
	static boolean optionsChanged;
	static boolean optionsDirty;
	static MapScene optionsManager; // the same object as sceneManager (MapScene.install)
	static MapScene optionsMenu; // the same object as sceneManager (MapScene.install)
	static ClientOutputQueue outputQueue;
	static ClientOutputQueue outputQueueA;
	static ClientOutputQueue outputQueueB;
	static NodeHashTable packedLocTable;
	static int pathProgress;
	static int[][][] pathTable;
	static ComponentRef pendingComponent;
	static int pendingFirst;
	/** The clicks waiting for the click sender (PathSender.addFilteredPath queues them, PathSenderSub1 peeks them). */
	static NodeList pendingPaths = new NodeList();
	static boolean pendingRefresh;
	static boolean pendingReset;
	static int pendingSecond;
	static NodeList pendingSprites = clickEvents;
	static String pendingText;
	static long pitchSpeed;
	static ScriptOpHandlers[] playerEntries;
	static int[] playerIndices;
	static String[] playerOptions = new String[8];
	// The player option slots under the names other copies of the option code use: the same arrays.
	static String[] menuActions = playerOptions;
	static String[] menuLabels = playerOptions;
	static boolean[] menuActionForced = optionPriority;
	static boolean[] aggressive = optionPriority;
	static int[] menuPriority = optionOpcodes;
	static int[] priorityOffsets = optionOpcodes;
	static int[] menuIdentifiers = optionCursors;
	static int[] priorities = optionCursors;
	// The same slots as reset by GameState.resetGame: the names, the priority flags, and the cursors (-1 for none).
	static String[] optionNames = playerOptions;
	static boolean[] optionFlags = optionPriority;
	static int[] optionValues = optionCursors;
	static NodeHashTable playerTable;
	/**
	 * 2048 slots indexed by player index; slottedEntities and localPlayers below share this array.
	 */
	static Player[] players = new Player[2048];
	/** The player slots under the name the game reset (GameState.resetGame) clears them by: the same array. */
	static Player[] slottedEntities = players;
	/** The player slots as the projectiles read their targets (negative target index): the same array. */
	static PathingEntity[] localPlayers = players;
	/** The client's pooled objects that EntryManager.releaseAllCaches empties with the other caches. */
	static final CacheGroup pool = new CacheGroup();
	static boolean positionChanged;
	static int positionPathIndex;
	static int positionX;
	static int positionY;
	static boolean presetApplied;
	static boolean[] previousRedraws;
	static boolean priorityBoost;
	static NodeList priorityQueueHigh = new NodeList();
	static NodeList priorityQueueLow = new NodeList();
	static NodeList priorityQueueMid = new NodeList();
	static float[] projectedPoint = new float[3];
	static NodeList projectiles = new NodeList();
	static boolean pvpEnabled;
	static NodeHashTable queue;
	static int queuedMessages;
	static boolean quickChatOnly;
	static java.util.Random random = new java.util.Random();
	static boolean ready;
	static InterfaceDrawer[] records;
	static boolean redrawAll;
	static boolean[] redrawFlags;
	static float redrawLevel;
	static boolean redrawMarked;
	static boolean redrawRequested;
	static boolean[] redraws;
	static int regionSeed;
	static int removalCount;
	static int[] removalIds;
	static NodeHashTable renderCache;
	static SceneSource renderer;
	static boolean resetApplied;
	static int resetCounter;
	static boolean[] resetFlags;
	static boolean resetOnEmptyClick;
	static boolean resetPending;
	static boolean resizable;
	/** Pings the world hosts (the world list and the status report). */
	static HostPinger resourceStore = new HostPinger();
	static boolean restricted;
	static int rootInterface = -1224592397; // -1, none open, as GameState.resetGame resets it
	static boolean saveSlotEnabled;
	static int[][][] sceneGridCells;
	static int sceneIndex;
	static MapScene sceneManager;
	static boolean sceneReady;
	static int sceneStartTicks;
	static float[] screenCoords = new float[3];
	/** The game area's fixed size (the loader sets it from the graphics defaults; the fixed layout sizes the canvas by it); the other loader copies named it canvasWidth/canvasHeight and sizeA8074/sizeB8157. */
	static int screenHeight;
	/**
	 * screenPos and markerScreenPos alias screenCoords, which must be declared first or they would
	 * start null.
	 */
	static float[] screenPos = screenCoords;
	/** The projected point of a hint marker (ScriptTarget.computeScreenTilePosition fills screenCoords): the same array. */
	static float[] markerScreenPos = screenCoords;
	static int screenWidth;
	static boolean scriptFlag;
	static ScriptOpHandlers[] scriptOps;
	/** The cutscene the tick loads and plays (its script actions run under it), -1 for none as its readers take it; the click input waits while one is set (ClickVarType.processClickInput). Nothing in the tree sets it. */
	static int scriptTargetId = 1640338877; // -1
	static short secondRangeMax = 32767; // see aShort8005
	static short secondRangeMin = 1;
	static int secondaryCount;
	static ClientOutputQueue secondaryOutputQueue;
	static boolean secure;
	static ComponentRef selectedComponent;
	static int selectedCount;
	static int selectedItemId;
	/** The target mode source's slot (DefinitionRegistry.applyComponentState: its write constant times the component's slot read constant gives this read's inverse); also read as targetComponentId and selectedIndex. */
	static int selectedItemSlot;
	/** Target mode (menu action 25 starts it through DefinitionRegistry.applyComponentState, InterfaceStateManager ends it); the menu copies read it as targeting, useMode, showPlayerOptions and showNameMenus too. */
	static boolean selectionActive;
	static boolean sendPendingConfig;
	static boolean sendQueuedPacket;
	static ClientOutputQueue serverConnection;
	static ClientOutputQueue session;
	static boolean sessionActive;
	static Object sessionData;
	static int sessionFlags;
	static long sessionKey;
	static MapScene sessionStore; // the same object as sceneManager (MapScene.install)
	static MapScene sessionTimer; // the same object as sceneManager (MapScene.install)
	static MapScene settings; // the same object as sceneManager (MapScene.install)
	static boolean settingsChanged;
	static boolean settingsDirty;
	static MapScene settingsManager; // the same object as sceneManager (MapScene.install)
	static boolean settingsPending;
	static boolean settingsSavePending;
	/** The settings string the login packets send; SettingsCookieVarType.writeSettingsCookie replaces it (and stores it in the cookie). */
	static String settingsString = ""; // the settings cookie's text: none until the server sets one
	static boolean setupDone;
	static int setupFlagA;
	static int setupFlagB;
	static int setupValueA;
	static int setupValueB;
	static int setupValueC;
	static int setupValueE;
	static boolean showDebug;
	static boolean showDebugInfo;
	static boolean showFps;
	static boolean showHidden;
	static boolean showHiddenNames;
	static boolean showHiddenOptions;
	static boolean showSpecialOptions;
	/**
	 * The same object as environment, which must stay declared above this line.
	 */
	static SizeProvider sizeSource = environment;
	static boolean skipRequested;
	static boolean[] slotEnabled;
	static int[] slotValues;
	static SpawnData[] spawnData = new SpawnData[6];
	static NodeHashTable spawnedObjects = new NodeHashTable(16);
	static int splashTicks;
	static NodeList spotEffects = new NodeList();
	static ReferenceCache spriteCache;
	static int staffRights;
	static boolean stateChanged;
	static boolean stateDirty;
	static MapScene stateTracker; // the same object as sceneManager (MapScene.install)
	static int subscriptionFlags;
	static int targetEntityId;
	static String targetName;
	static int targetOffset;
	static int targetPathIndex = -1907330419; // -1, no path, as FetchTask.resetClientCounters resets it
	/** The target mode's verb and the source's name (menu action 25); the menu and tooltip copies read them as playerName/playerTitle, useAction/useName, targetPrefix and targetSubject too. */
	static String targetVerb;
	static MapScene taskQueue; // the same object as sceneManager (MapScene.install)
	static int[] textBounds = new int[4];
	/** Filled by the glittering text draw (Hud.drawGlitteredTextAligned) with the bounds of the text it drew. */
	static int[] textColors = new int[4];
	/** The random source of the glittering text draw (WidgetFactory). */
	static java.util.Random textRandom = new java.util.Random();
	static int tickCounter;
	static int tickCounter2;
	static int[][][] tileBuffers = new int[2][][];
	static boolean toggleFlag;
	static boolean toggleRequested;
	static boolean toolkitChanged;
	static boolean toolkitReady;
	static NodeHashTable trackedEntities;
	static int transferCount;
	static int[] transferIdsA;
	static int[] transferIdsB;
	static int transitionProgress;
	static int transitionStartTick;
	static BoundingVolume translation = new BoundingVolume();
	static boolean trusted;
	/** The player/npc update count (IntHashTable.validateEntities advances it before RefreshListener.syncPlayers stamps each kept player with it). */
	static int updateCycle2;
	static int updatedPlayerCount;
	static int[] updatedPlayers;
	static boolean useAlternateText;
	static boolean useExternalBrowser;
	static boolean useLocalizedOptions;
	static int viewLowerBound;
	static int viewLowerScale;
	static MapScene viewManager; // the same object as sceneManager (MapScene.install)
	static short viewScaleX = 256; // see aShort8005
	static short viewScaleY = 205;
	static int viewUpperBound;
	static int viewUpperScale;
	static ComponentRef viewport;
	static int viewportHeight;
	static int viewportOffsetX;
	static int viewportOffsetY;
	static boolean viewportReady;
	static int viewportWidth;
	static int viewportZoom;
	static int wobbleA;
	static int wobbleAStep;
	static int wobbleB;
	static int wobbleBStep;
	static int wobbleC;
	static int wobbleCStep;
	static int wobbleDStep;
	static int wobbleEStep;
	static int wobbleTimer;
	static int wobbleTimer2;
	static int worldFlags;
	static long yawSpeed;
	static boolean zoomAdjusted;
	static boolean zoomChanged;
	static float zoomLevel;
	static int zoomMax;
	static int zoomMin;

	/**
	 * Starts the client in its own window. Settings come as name=value arguments (or -Dname=value
	 * properties), read as launch reads them.
	 */
	public static void main(String[] args) {
		// System properties act as the defaults, so -Dname=value applies unless an argument gives
		// the same name.
		java.util.Properties settings = new java.util.Properties(System.getProperties());
		for (String arg : args) {
			int split = arg.indexOf('=');
			// Splits at the first '=', so 'a=b=c' sets a to 'b=c'. Arguments without '=' or with
			// an empty name are ignored. 'port=' gives an empty value, which is not null, so
			// parseInt fails on it instead of using the default.
			if (split > 0)
				settings.setProperty(arg.substring(0, split), arg.substring(split + 1));
		}
		// getProperty also looks through the defaults; true runs the client in a window of its
		// own.
		new client().launch(settings::getProperty, true);
	}

	/**
	 * The start that main and init share: settings gives the value of a setting by its name, or
	 * null where it is not given: server (host of the game, login and lobby servers; default
	 * localhost), port (43594) and secureport (443) it listens on, width and height of the game
	 * area (765 x 503), cachedirs (the number of cache index files, one for each archive the
	 * loader opens: 41). ownWindow: in a frame of its own, else in the host's applet.
	 */
	void launch(java.util.function.UnaryOperator<String> settings, boolean ownWindow) {
		// A non-numeric port, secureport, width, height or cachedirs makes parseInt throw
		// NumberFormatException out of launch.
		String host = setting(settings, "server", "localhost");
		int port = Integer.parseInt(setting(settings, "port", "43594"));
		int securePort = Integer.parseInt(setting(settings, "secureport", "443"));
		// Each server gets a ServerAddress of its own, so changing one later leaves the others as
		// launched.
		ServerSelection.activeServer = serverAt(host, port, securePort);
		WorldData.lobbyServer = serverAt(host, port, securePort);
		ItemManager.loginServer = serverAt(host, port, securePort);
		// The world the client is on (the game tick reports to its host; a lobby login may move it).
		WorldData.currentWorld = serverAt(host, port, securePort);
		// Set before launchGame starts the shell.
		ClientInstance.client = this;
		int width = Integer.parseInt(setting(settings, "width", "765"));
		int height = Integer.parseInt(setting(settings, "height", "503"));
		launchGame(new WidgetInfo(width, height, 0, 0, "Game"), "game", "live", 1,
				Integer.parseInt(setting(settings, "cachedirs", String.valueOf(VisibilityCheck.getArchiveCount(0)))), 0, 0, ownWindow, (byte) 0);
	}

	static String setting(java.util.function.UnaryOperator<String> settings, String name, String otherwise) {
		String value = settings.apply(name);
		// Only null falls back to the default; an empty string is returned as given.
		return value != null ? value : otherwise;
	}

	static ServerAddress serverAt(String host, int port, int securePort) {
		ServerAddress server = new ServerAddress();
		server.host = host;
		// Stored encoded: the writes go through the inverses of the constants openSocket reads with.
		server.port = port * 652154225;
		server.securePort = securePort * 168671617;
		return server;
	}

	/** The settings of a component: what it can be clicked, dragged and targeted with. */
	static ComponentSettings getComponentSettings(ComponentRef component) {
		return component.settings;
	}

	static ComponentSettings getComponentState(ComponentRef component) {
		return getComponentSettings(component);
	}

	static boolean isComponentHidden(ComponentRef component) {
		return component.hidden;
	}

	/**
	 * The component that holds this one by its parent id, or null for a top-level component;
	 * callers fall back to the structural parent.
	 */
	static ComponentRef getDragParent(ComponentRef component) {
		// parentId is stored encoded; the decoded value -1 means no parent.
		int parentId = component.parentId * 601844989;
		if (parentId == -1)
			return null;
		return ComponentRef.getComponentById(parentId);
	}

	/**
	 * Draws the components of an interface whose parent is parentId at x, y, clipped to the given
	 * edges; each top-level component gets its own rectangle slot.
	 */
	static void drawModelDef(Panel panel, ComponentRef[] components, int parentId, int x, int y, int width, int height, int clipLeft, int clipTop, int clipRight, int clipBottom) {
		// The clip edges are passed before the origin, in the order drawComponents takes them.
		WidgetFactory.drawComponents(components, parentId, clipLeft, clipTop, clipRight, clipBottom, x, y, -1, true, 0);
	}

	/**
	 * The camera's fallback motion: position eases toward target over time seconds, the rate scaled
	 * by distanceRate; beyond maxDistance, or with no time left, it jumps there and stops.
	 * velocity is kept as the step taken per second.
	 */
	static void applyFallback(float elapsed, PathSegment position, Quaternion rotation, PathSegment target, PathSegment velocity, PathSegment easing, float time, float maxDistance, float distanceRate, byte unused) {
		PathSegment delta = PathSegment.differenceOf(target, position);
		float distance = delta.length();
		// Every jump sets velocity to zero, so after a snap velocity reads zero. elapsed >= time
		// also covers a frame longer than the whole ease.
		if (distance > maxDistance || time <= 0.0F || elapsed >= time) {
			position.setFrom(target);
			velocity.scaleBy(0.0F);
			return;
		}
		// The share is capped at 1, so a step never passes the target. Example: elapsed 0.1, time
		// 0.5 and distanceRate 2 give 0.1 / 0.5 * 2 = 0.4; at a distance of 10 the step is 4 and
		// velocity is 40 per second.
		float share = Math.min(1.0F, elapsed / time * distanceRate);
		delta.scaleBy(share);
		velocity.setFrom(delta);
		velocity.scaleBy(1.0F / elapsed);
		position.setFrom(PathSegment.sumOf(position, delta));
	}

	/** The write constant of cycle: one tick added to it. */
	static final int CYCLE_STEP = -192299581;

	/**
	 * The host's start (applet): once the page's host passes the check, the game runs inside the
	 * host's applet, with the applet's parameters as its settings.
	 */
	@Override
	public void init() {
		// Applet parameters come through getParameter, so a missing parameter gives null and
		// launch's defaults apply.
		if (checkHost((byte) 0))
			launch(EntryTable2.applet::getParameter, false);
	}

	/**
	 * On the loop thread, before the first tick: native libraries are looked for in the cache
	 * directory (a missing one leaves the code's own fallback in use), and the loading stages start.
	 */
	@Override
	void initGame(int flag) {
		// The run mode named by the environment main and init launch with ("live").
		Environment.runMode = RunMode.live;
		// The system clipboard scripts read text from; it stays null where the toolkit refuses it.
		try {
			// Throwable is caught so that a headless or restricted toolkit cannot stop start-up.
			DecorationAction.clipboard = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
		} catch (Throwable e) {
		}
		// The connections, the world camera, the map scene and the npc lists (StartObjects).
		StartObjects.create();
		// The null checks here and below keep objects from an earlier run when initGame is entered
		// again through another start hook; StartObjects.create above has no such check.
		if (CallbackHolder.dataSource == null)
			CallbackHolder.dataSource = new DataSource(KeyedObject.cacheDirectory);
		// The player's settings, from the preferences file (defaults when it is missing or unreadable).
		if (SettingsHolder.settings == null)
			SettingsHolder.settings = ClientSetupUtil.loadRemoteConfig();
		// The canvas's pointer and keyboard (initCanvasRendering replaces them on a renderer change),
		// and the tick's key list (size chosen: the tree names none).
		if (InputManager.pointerInput == null) {
			// Both devices are made under the one pointer check, so a keyboard is created only
			// together with a new pointer.
			InputManager.pointerInput = CanvasInputFactory.createComponentWrapper(FloatKeyComparator.canvas, 0);
			RequestQueue.keyInput = KeyboardInput.createInput(FloatKeyComparator.canvas, true, (byte) 0);
		}
		// Chained assignment: inputs, objects8299 and the aliases below are one array, replaced on
		// every initGame call. Its 128 slots bound the keys taken per tick.
		inputs = objects8299 = new KeyInput[128];
		// The same keys as the tick's events: sent to the server (inputEvents, ClientUpdateQueue)
		// and handed to the event conditions with their count (inputEventCount).
		inputEvents = inputListeners = inputStates = interfaceArray = clipList = inputs;
		// No login handshake yet: stage 3 is the idle stage.
		LoginState.stage = 1209699701;
		// Loading from the first stage, the state the loader's resets set (10).
		if (GameLoader.stages == null)
			AsyncOutputBuffer.handleStateChange(10, 0);
		GameLoader.updateLoading();
	}

	/**
	 * One logic tick: the keys typed since the last tick, the loading stages while loading (states
	 * 10, 5 and 4), then the login checks and steps, the game and lobby login handshake, the
	 * region build that moves into the game (RegionBuild), the lobby's move to the game login
	 * (state 18), the streams and subscriptions, the game tick while in the game (state 0, with 6
	 * and 15 the states the game packets are sent in), and while connected the scene effects and,
	 * in those states, the frame's input and path updates.
	 */
	@Override
	void renderFrame(int flag) {
		// cycle is stored encoded, so a tick is added through CYCLE_STEP rather than as 1.
		cycle += CYCLE_STEP;
		int keys = 0;
		if (PooledNode.keyboard != null) {
			PooledNode.keyboard.flush();
			// The bound is checked before next(), so keys beyond the 128 slots stay queued in the
			// keyboard for the next tick. Slots past the count keep older keys; readers must go by
			// inputCount.
			for (KeyInput key; keys < inputs.length && (key = PooledNode.keyboard.next()) != null;)
				inputs[keys++] = key;
		}
		// The same count goes into two fields, each stored with its own write constant.
		inputCount = keys * -512395109;
		inputEventCount = keys * 463652743;
		// The pointer's presses since the last tick, for the click input (ClickVarType.processClickInput).
		if (RequestQueue.mouse != null)
			RequestQueue.mouse.takeClicks(clickEvents);
		// Runs every tick in every state, before the loading and login steps.
		pollUpdateServer();
		// The archive loaders take the files their requests brought in and queue the next prefetch.
		if (PlaybackStatus.archiveCache != null)
			PlaybackStatus.archiveCache.applyUpdate((byte) 0);
		// Read once for the loading check. The login-screen check below reads gameState again
		// because handleStateChange(17) may have just changed it, which lets the login screen run
		// in the same tick.
		int state = gameState * 906940163;
		if (state == 10 || state == 5 || state == 4) {
			// Captured before updateLoading, so a replaced task can be told apart from the one
			// this tick started with.
			LoadTask task = SessionState.loadTask;
			GameLoader.updateLoading();
			// The last stage has run once it has replaced the load task (it drops it, and its
			// renderer switch starts a new one while loading): that loader thread is stopped, and
			// on to the login screen, as the error stage does, so the stage does not run again.
			if (StageHolder.currentStage == LoaderStage.stageFinish2 && SessionState.loadTask != task) {
				GameLoader.stopLoader();
				SessionState.loadTask = null;
				AsyncOutputBuffer.handleStateChange(17, 0);
			}
		}
		// The login screen rests in 17, where its ops start a login (CategoryCode.isInvalidState);
		// its interface's timer hooks run each tick there as the game tick runs the windows' (chosen).
		if (gameState * 906940163 == 17) {
			OpenWindowHandler.processWindows(0);
			// Drains every queued timer event in this tick, not one per tick.
			for (ScriptEvent timer; (timer = (ScriptEvent) priorityQueueLow.takeNext(0)) != null;)
				SubItemQueue.queueSubItem(timer, (byte) 0);
		}
		LoginStateHandler.processLoginTick();
		NodeList.runClientState(0);
		RegionBuild.buildPending();
		SampleQueue.checkConnectionState(0);
		EntryManager.processEntries();
		EnumLookup.processSubscriptions((byte) 0);
		// After a renderer change: back to the state it left (in the game through the region build).
		DateTimeUtil.returnAfterRendererChange();
		// The game tick runs before the frame's packets below, and in the same states.
		if (LoaderContext.isSpecialMode(gameState * 906940163, 0))
			ModelRecordStore.runGameTick((byte) 0);
		// Without a connection, or before that connection has a cipher, the frame's packets and
		// the scene effects are skipped.
		if (connection != null && connection.cipher != null) {
			// The frame's packets go out in the states the game's packets are sent in, as the
			// tree's other senders check (AbstractTileGrid.sendIfConnected, enqueueSyncRequest).
			if (LoaderContext.isSpecialMode(gameState * 906940163, 0))
				ClientUpdateQueue.sendFrameUpdates();
			SceneEffect.updateAll();
			SampleQueue.processPendingEffects(0);
		}
	}

	/**
	 * The update-server step of each tick: while the request queue (Clock.keyA) has no stream, a
	 * socket is opened to the game server (ServerSelection.activeServer, on the port openSocket
	 * picks) and wrapped as the login socket is (15000 ms read timeout), then attached with insert.
	 * The flag is the one handleStateChange sends on a state change (true outside the states 4,
	 * SpecialIdFilter's and AnimationFrame's). No handshake is written: the tree shows none for this
	 * server; insert itself sends the version, flag and key messages. Then the queue sends its
	 * waiting requests and reads the replies (isActive). On an I/O error the queue drops the stream
	 * itself, so the next tick reconnects; the tree shows no reconnect delay, so none is used. A
	 * failed connect is counted as the queue counts its own I/O errors (errorCount, status -2).
	 */
	static void pollUpdateServer() {
		// instanceof is also false when Clock.keyA is null, so a missing queue or a queue of
		// another type skips the step.
		if (!(Clock.keyA instanceof SocketRequestQueue) || ServerSelection.activeServer == null)
			return;
		SocketRequestQueue queue = (SocketRequestQueue) Clock.keyA;
		if (queue.socketStream == null) {
			int state = gameState * 906940163;
			boolean special = 4 == state || SpecialIdFilter.isSpecialId(state, 263883239)
					|| AnimationFrame.isSpecialType(state, (byte) -98);
			try {
				// One attempt per tick: open, wrap with the 15000 ms timeout, then insert. An
				// IOException from any of these lands in the catch.
				queue.insert(ReferenceCache2.wrapSocket(ServerSelection.activeServer.openSocket((byte) -101), 15000, -51925143), !special, 0);
			} catch (java.io.IOException e) {
				// Both fields are stored encoded. The return skips isActive for this tick, and the
				// next tick tries to connect again while socketStream stays null.
				queue.errorCount -= 414000045;
				queue.connectionStatus = -1875287514;
				return;
			}
		}
		// Also reached when a stream is already attached, so once connected, requests are sent and
		// read every tick.
		queue.isActive();
	}

	/**
	 * One drawn frame: while loading the loader thread draws. Else the queued sprites are drawn,
	 * then in the game (with a local player) the game's frame, which draws the root interface with
	 * the world in its viewport, the menu and the cursor; on the login screen and in the lobby the
	 * interface part of that frame. Then the videos no component read this frame are dropped.
	 */
	@Override
	void tickGame(int flag) {
		int state = gameState * 906940163;
		// Nothing is drawn while loading, because the loader thread draws then, or before a
		// renderer exists.
		if (state == 10 || state == 5 || state == 4 || RenderContext.renderer == null)
			return;
		// The draw cycle: actors stamp their model builds with it (frameCounter), the overlays and wave text read it.
		tickCounter += 1539508319;
		ClientRenderUtil.drawPendingEntries(RenderContext.renderer);
		// The game frame needs both an in-game state and a local player. Otherwise an open root
		// interface is drawn on its own, and with neither, only the pending entries and the videos
		// are handled.
		if (LoaderContext.isSpecialMode(state, 0) && PixelSpriteHolder.localPlayer != null)
			ScriptOpcodes4.updateFrame((long) (lastFrameDelta * -799445649));
		else if (rootInterface * -659987771 != -1) {
			ClientScriptHelper.processInterface(rootInterface * -659987771, 0);
			ScriptContext.clearTargets(-1, -1, (byte) 0);
			// interfaceCount starts from zero for the draws that follow.
			interfaceCount = 0;
			SpriteEntry.drawViewport(0);
			LoginResult.executeOp(RenderContext.renderer, 0);
		}
		EntryManager.updateEntries();
		// Flushed last, so the frame holds everything drawn above.
		RenderContext.renderer.flush();
	}

	/** At shutdown: the loader thread is stopped and every stream entry removed. */
	@Override
	void cleanupGame(int flag) {
		// The loader is stopped before the stream entries are removed.
		GameLoader.stopLoader();
		EntryManager.drawEntries();
	}

	/**
	 * The four start hooks all run initGame; only its null checks and the stages check keep a
	 * repeated call from replacing what an earlier call made.
	 */
	@Override
	void loadResources() {
		initGame(0);
	}

	@Override
	void postInit() {
		initGame(0);
	}

	@Override
	public void onInitGame() {
		initGame(0);
	}

	@Override
	void onStartGame() {
		initGame(0);
	}

	@Override
	void prepareNetwork() {
		LoginStateHandler.processLoginTick();
	}

	@Override
	void updateGame() {
		renderFrame(0);
	}

	@Override
	void onIdle() {
		tickGame(0);
	}

	/**
	 * Only the loader stops here; streams and connections are left as they are.
	 */
	@Override
	void onSuspend() {
		GameLoader.stopLoader();
	}

	/**
	 * unloadGame and onDestroy both run cleanupGame, so it can run twice.
	 */
	@Override
	void unloadGame() {
		cleanupGame(0);
	}

	@Override
	void onDestroy() {
		cleanupGame(0);
	}
}
