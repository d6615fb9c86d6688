/**
 * The map currently loaded: its size in tiles, the absolute tile of its south-west corner (the
 * base), the planes, the tile flags, the raw tile settings of the map data, the scene graph built
 * from it, and the definition loader its objects are looked up in. client.sceneManager holds it.
 */
public class MapScene {
	int sizeX;
	int sizeY;
	int planes;
	/**
	 * A default Location until setBase, which replaces the object instead of changing it in place.
	 */
	Location base = new Location();
	TileFlags tileFlags;
	byte[][][] tileData;
	RenderContext2 scene;
	DefinitionLoader3 objectLoader;
	/** The map elements of the loaded area: packed tile keys (plane << 28 | x << 14 | y) and element ids. */
	IntPairTable mapElements;
	LocManager locManager;
	/** The lighting and fog of the map, one state per 8x8-tile zone, bound to the renderer it was made for. */
	SceneTileManager environment;

	public MapScene(int planes, int sizeX, int sizeY, DefinitionLoader3 objectLoader) {
		this.planes = planes;
		this.objectLoader = objectLoader;
		// planes must be set before this call, because resize builds the tile flags from it.
		resize(sizeX, sizeY);
	}

	/** Sets the map size in tiles; the tile flags are made anew and the scene graph dropped. */
	public void resize(int sizeX, int sizeY) {
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		// New flags drop every old flag, and the new size takes effect at once.
		this.tileFlags = new TileFlags(planes, sizeX, sizeY);
		// The settings, the scene and the environment all belong to the old size, so they are
		// dropped with it.
		this.tileData = null;
		this.scene = null;
		this.environment = null;
	}

	/** Moves the base to an absolute tile; the scene built for the old base no longer fits. */
	public void setBase(int plane, int tileX, int tileY) {
		// A new object, so a Location handed out earlier by getBase keeps the old base.
		this.base = new Location(plane, tileX, tileY);
		this.scene = null;
	}

	/** Builds the scene graph for the whole map: 512 units a tile, drawn viewRadius tiles around the view. */
	public RenderContext2 buildScene(int viewRadius, AbstractTileGrid[] heightMaps, AbstractTileGrid[] baseHeightMaps) {
		this.scene = new RenderContext2(planes, sizeX, sizeY, 512, viewRadius, heightMaps, baseHeightMaps);
		return this.scene;
	}

	/** Drops the scene graph and clears the tile flags and tile settings, keeping size and base. */
	public void reset(byte b) {
		this.scene = null;
		this.tileData = null;
		// tileFlags is set by every resize, including the one in the constructor, so it is never
		// null here.
		this.tileFlags.clearAllFlags();
	}

	/**
	 * reset under the names the settings script ops call after they change a setting (as
	 * ScaleBase.resetClientState calls reset): the scene is built again under the new setting.
	 */
	public void onOptionChanged(byte b) {
		reset(b);
	}

	public void apply(byte b) {
		reset(b);
	}

	/** Lets go of what was built for the renderer: the scene graph, rebuilt when the map is next loaded. */
	public void releaseResources(byte b) {
		// Only the scene graph goes; the flags, tile settings and environment stay.
		this.scene = null;
	}

	/** Empties the caches of the object definitions the map's locs are read from. */
	public void clearCaches(int i) {
		// The loader is taken as given by the constructor and by enqueue, so it may be null.
		if (objectLoader != null)
			objectLoader.clearCaches();
	}

	public int getSizeX(int i) {
		return sizeX;
	}

	public int getSizeY(byte b) {
		return sizeY;
	}

	public int getWidth(int i) {
		return sizeX;
	}

	public int getHeight(byte b) {
		return sizeY;
	}

	/** The second horizontal size: the map's tiles run x by z (the same as getSizeY). */
	public int getSizeZ(byte b) {
		return sizeY;
	}

	/**
	 * The map's brightness offset, added to the lighting's point size after the brightness setting
	 * (SceneTileManager.applyCurrentLighting); 0, the plain brightness, until a map sets it.
	 */
	int brightnessOffset;

	public int getBrightnessOffset(short dummy) {
		return brightnessOffset;
	}

	public Location getBase(byte b) {
		return base;
	}

	/**
	 * How far the map is loaded: READY once its scene graph is built, IDLE before and after it is
	 * dropped (LinkedNodeList.applyTileOverlay touches the scene only when it is not IDLE).
	 */
	public LoadState getLoadState(int i) {
		return scene != null ? LoadState.READY : LoadState.IDLE;
	}

	public RenderContext2 getScene(byte b) {
		return scene;
	}

	/**
	 * The scene graph under the name the game tick tests before its camera updates (as
	 * ScriptOpcodes4.updateFrame tests getScene): null before a scene is built.
	 */
	public RenderContext2 getHoveredEntity(byte b) {
		return scene;
	}

	/**
	 * Queues a load request (kind and region data) for the game tick on the client's event queue
	 * (ModelRecordStore.runGameTick queues one when a cutscene's data has loaded).
	 */
	public void addLayer(ClientScriptHelper2 request, int i) {
		client.eventQueue.enqueue(request, i);
	}

	/**
	 * The environment (SceneTileManager) of the map, made on first use, and made anew when the
	 * renderer changed, for the renderer in RenderContext.renderer; its zones are the map's tiles
	 * in 8x8 blocks. The files reach it under several names, all below.
	 */
	public SceneTileManager getEnvironment(int i) {
		// The renderer is compared by reference, so any new renderer object rebuilds the
		// environment. Example: a sizeX of 104 gives 104 >> 3 = 13 zones across; with 100 it is
		// 12, and the last 4 tiles fall outside any zone.
		if (environment == null || environment.renderSettings != RenderContext.renderer)
			environment = new SceneTileManager(RenderContext.renderer, sizeX >> 3, sizeY >> 3);
		return environment;
	}

	public SceneTileManager getScene(int i) { return getEnvironment(i); }
	public SceneTileManager getController(int i) { return getEnvironment(i); }
	public SceneTileManager getActive(int i) { return getEnvironment(i); }
	public SceneTileManager getState(int i) { return getEnvironment(i); }
	public SceneTileManager getActiveView(int i) { return getEnvironment(i); }
	public SceneTileManager getTarget(int i) { return getEnvironment(i); }
	public SceneTileManager getStore(int i) { return getEnvironment(i); }
	public SceneTileManager getCurrentLayer(int i) { return getEnvironment(i); }
	public SceneTileManager getMapState(int i) { return getEnvironment(i); }

	/** Toolkit switch, first step: lets go of what was built and cached for the old renderer. */
	public void prepare(int i) {
		// Order matters: the scene and caches go first, then the environment is cleared, so
		// refresh builds it for the new renderer and not the old one.
		releaseResources((byte) 0);
		clearCaches(i);
		this.environment = null;
	}

	/** Toolkit switch, once the new renderer is set up: the environment is made for it. */
	public void refresh(int i) {
		// The result is dropped; the call only forces the environment to be built now.
		getEnvironment(i);
	}

	/**
	 * Makes this the loaded map. The files reach the one scene manager through several client
	 * fields; all of them are set here.
	 */
	public void install() {
		// Every one of these fields must point here; any field left out would still hold the
		// previous map.
		client.sceneManager = client.clientStore = client.settingsManager = client.settings = client.connectionQueue = client.viewManager = client.camera = client.cache = client.taskQueue = client.loaderGroup8070
				= client.cameraController = client.optionsMenu = client.sessionStore = client.sessionTimer = client.displayState = client.mapScene
				= client.optionListener = client.optionsManager = client.stateTracker = this;
		// Set together with the client fields so the registry sees the same map.
		ListenerRegistryHolder.listenerRegistry = this;
	}

	/** The scene whose picking area (RenderContext2.area) the mouse is tested against; null before a scene. */
	public RenderContext2 getActiveArea(byte b) {
		return scene;
	}

	/** The tile heights of each plane of the scene graph's height maps, [plane][x][z]; null before a scene. */
	public int[][][] getHeightMap(byte b) {
		// A missing scene, missing height maps or a missing plane gives null, not an empty array.
		if (scene == null || scene.heightMaps == null)
			return null;
		int[][][] heights = new int[scene.heightMaps.length][][];
		for (int plane = 0; plane < heights.length; plane++)
			heights[plane] = scene.heightMaps[plane] == null ? null : scene.heightMaps[plane].heights;
		return heights;
	}

	public TileFlags getTileFlags(int i) {
		return tileFlags;
	}

	/** The raw per-tile settings of the map data, [plane][x][y]; null until loaded. */
	public byte[][][] getTileData(byte b) {
		return tileData;
	}

	public void setTileData(byte[][][] tileData, byte b) {
		this.tileData = tileData;
	}

	public IntPairTable getMapElementTable(int i) {
		return mapElements;
	}

	public void setMapElementTable(IntPairTable mapElements) {
		this.mapElements = mapElements;
	}

	/** The loc type loader under the name the param script ops call it. */
	public DefinitionLoader3 getLayer(int i) { return getObjectLoader(i); }

	public DefinitionLoader3 getObjectLoader(int i) {
		return objectLoader;
	}

	/** The object loader handed over by the definitions stage (GameLoader/TaskRunner), taken back by take. */
	public void enqueue(DefinitionLoader3 objectLoader, int i) {
		// Replaces the loader; the caches of the old loader are not cleared here.
		this.objectLoader = objectLoader;
	}

	public void register(DefinitionLoader3 objectLoader, int i) {
		enqueue(objectLoader, i);
	}

	/** TaskRunner's name for register (ClientQueueHolder.listenerRegistry.add). */
	public void add(DefinitionLoader3 objectLoader, int i) {
		enqueue(objectLoader, i);
	}

	public DefinitionLoader3 take(int i) {
		// Returns the loader without removing it; it stays set until enqueue replaces it.
		return getObjectLoader(i);
	}

	/** The locs of the scene graph, looked up, added and removed by slot. */
	/** The pitch of the world's camera (client.cameraPitch), as the interface model views take it. */
	public int getCameraPitch(byte b) {
		// The cast truncates the stored pitch to an int.
		return (int) client.cameraPitch;
	}

	/** The zoom of the world's camera (client.cameraZoom), as the interface model views take it. */
	public int getCameraZoom(byte b) {
		// The zoom is stored encoded and is multiplied out before it is returned.
		return client.cameraZoom * -543745525;
	}

	public LocManager getLocManager(byte b) {
		// Made on first use and kept for the life of this scene.
		if (locManager == null)
			locManager = new LocManager(this);
		return locManager;
	}
}
