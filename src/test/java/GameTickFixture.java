import java.awt.Canvas;
import java.lang.reflect.Field;

/**
 * The client in the game (state 0, no cutscene) so that client.renderFrame runs its game tick
 * (ModelRecordStore.runGameTick): the start's objects, a local player on a 104 x 104 map, and what
 * the loader would have made from the cache (the keys config, the click bindings, the default
 * font; the client vars are the start's), here empty but for a left-button click binding. The pointer is the
 * canvas's (MouseInput). restore() puts back every static field set here.
 */
final class GameTickFixture {
	/**
	 * Pairs of class and static field name. The constructor saves them in this order and restore()
	 * writes them back in it; a static set here but not listed would leak into later tests.
	 */
	static final Object[][] FIELDS = { { TransparencySource.class, "lighting" }, { Config.class, "osName" },
			{ SystemArch.class, "arch" }, { SettingsHolder.class, "settings" }, { client.class, "gameState" },
			{ client.class, "displayMode" }, { client.class, "cycle" }, { client.class, "connection" },
			{ client.class, "outputQueueA" }, { client.class, "outputQueueB" },
			{ client.class, "rootInterface" }, { DefaultFontHolder.class, "font" },
			{ Direction.class, "simpleDefinition" }, { ConfigTarget.class, "nextRequestTime" },
			{ ColorTable2.class, "configDefinition" },
			{ FloatKeyComparator.class, "canvas" }, { RequestQueue.class, "mouse" },
			{ RequestQueue.class, "inputSource" },
			{ PooledNode.class, "keyboard" }, { PooledNode.class, "rect" },
			{ PooledNode.class, "emptyFlags" }, { InputContext.class, "current" }, { client.class, "inputs" }, { client.class, "inputEvents" },
			{ client.class, "inputListeners" }, { client.class, "inputStates" }, { client.class, "interfaceArray" },
			{ client.class, "clipList" }, { RequestQueue.class, "keyInput" }, { RenderContext.class, "renderer" },
			{ PixelSpriteHolder.class, "localPlayer" }, { ComponentRef.class, "panels" },
			{ Guard.class, "defaultEntry" }, { ScriptHelper.class, "counter" }, { PlayerRank.class, "counter" },
			{ ClientUpdateQueue.class, "lastChatEnabled" }, { client.class, "infoReported" }, { client.class, "cameraChanged" },
			// What the frame's world draw reads or moves (the camera, the viewport) and the npc list.
			{ client.class, "viewportReady" }, { SpawnData.class, "cacheLimit" }, { client.class, "cameraPitch" },
			{ client.class, "entityIndexCount" }, { CameraFocus.class, "sequenceCounter" }, { RingBuffer.class, "focusZ" },
			{ CameraX.class, "x" }, { Transform.class, "counter" }, { CameraDepth.class, "position" },
			{ CameraPitch.class, "pitch" }, { RegionFlagHelper.class, "counter" }, { client.class, "viewportZoom" },
			{ client.class, "viewportOffsetX" }, { client.class, "viewportOffsetY" }, { client.class, "viewportWidth" },
			{ client.class, "viewportHeight" } };
	final Object[] saved = new Object[FIELDS.length];
	final Canvas canvas = new Canvas();
	MouseInput mouse;
	ClientOutputQueue queue;
	Player player;
	PlainRenderer renderer = new PlainRenderer(null, null) {};

	static Field field(int i) throws Exception {
		// Made accessible, since these fields need not be public.
		Field f = ((Class<?>) FIELDS[i][0]).getDeclaredField((String) FIELDS[i][1]);
		f.setAccessible(true);
		return f;
	}

	static Object blank(Class<?> type) throws Exception {
		// allocateInstance runs no constructor, so every field is zero, null or false: an object
		// made with no cache data or loader.
		Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		return ((sun.misc.Unsafe) f.get(null)).allocateInstance(type);
	}

	/**
	 * An applet to hold the canvas that a renderer change makes (Config.createCanvas): made with
	 * AWT's headless flag off for its constructor's check (the tests run headless), then back.
	 */
	static java.applet.Applet applet() throws Exception {
		new java.awt.Panel(); // AWT loaded first
		Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
		Field headless = java.awt.GraphicsEnvironment.class.getDeclaredField("headless");
		// The old headless value is read and put back in finally, even if the Applet constructor
		// throws.
		Object base = unsafe.staticFieldBase(headless), was = unsafe.getObject(base, unsafe.staticFieldOffset(headless));
		unsafe.putObject(base, unsafe.staticFieldOffset(headless), Boolean.FALSE);
		try {
			return new java.applet.Applet();
		} finally {
			unsafe.putObject(base, unsafe.staticFieldOffset(headless), was);
		}
	}

	GameTickFixture() throws Exception {
		// Every listed field is saved before any of them is changed.
		for (int i = 0; i < FIELDS.length; i++)
			saved[i] = field(i).get(null);
		TransparencySource.lighting = (Lighting) blank(Lighting.class);
		Config.osName = "linux";
		SystemArch.arch = "amd64";
		SettingsHolder.settings = new ModelBufferSettings(ClientMode.MAIN, 0);
		StartObjects.create();
		queue = new ClientOutputQueue();
		queue.cipher = new IsaacCipher(new int[4]);
		// All three names hold one queue, so packets written under any of them land in the same
		// place.
		client.connection = client.outputQueueA = client.outputQueueB = queue;
		// Zero reads back as zero whatever the multiplier, so no inverse is needed.
		client.gameState = 0;
		client.displayMode = 846255134; // 2: no cutscene loading or playing
		client.rootInterface = -1224592397; // -1
		new MapScene(4, 104, 104, null).install();
		// Base 0, 0, so the player's scene tile 10, 10 is also its world tile.
		client.sceneManager.setBase(0, 0, 0);
		RenderContext.renderer = renderer;
		player = new Player(null);
		player.teleport(10, 10, 0);
		PixelSpriteHolder.localPlayer = player;
		DefaultFontHolder.font = FontTextLayoutTest.font();
		Direction.simpleDefinition = (SimpleDefinition) blank(SimpleDefinition.class);
		ConfigTarget.nextRequestTime = Long.MAX_VALUE * -8263546339267278809L; // no status job due
		ColorTable2.configDefinition = (ConfigDefinition) blank(ConfigDefinition.class);
		// A click: event code 1 (the left button), at least one click, no keys held.
		ColorTable2.configDefinition.labelB = new RequirementCheck(1, 1, new int[0]);
		Guard.frozen = false;
		Guard.defaultEntry = new MenuEntry("Cancel", "", 0, 1006, -1, 0L, 0, 0, true, false, 0L, true);
		// The game area, 765 x 503.
		ScriptHelper.counter = 765 * GameStateRulesTest.inverse(-334452787);
		PlayerRank.counter = 503 * GameStateRulesTest.inverse(-322515687);
		// No frame packets of their own: chat focus, machine info and camera as already sent.
		ClientUpdateQueue.lastChatEnabled = ChatSender.hasFocus;
		client.infoReported = true;
		client.cameraChanged = false;
		FloatKeyComparator.canvas = canvas;
		mouse = CanvasInputFactory.createComponentWrapper(canvas, 0);
		RequestQueue.keyInput = KeyboardInput.createInput(canvas, true, (byte) 0);
		// The tick's key list, under every name it is read by (as client.initGame makes it).
		client.inputEvents = client.inputListeners = client.inputStates = client.interfaceArray = client.clipList = client.inputs = new KeyInput[128];
	}

	void tick() {
		new client().renderFrame(0);
	}

	/** One drawn frame (client.tickGame), as the shell draws one after the tick. */
	void frame() {
		new client().tickGame(0);
	}

	/** The pointer moved to x, y over the canvas, and there pressed with the left button. */
	void move(int x, int y) {
		canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
	}

	void click(int x, int y) {
		// A press of button 1 with a click count of 1.
		canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
				java.awt.event.MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1));
	}

	void restore() throws Exception {
		mouse.shutdown(0);
		renderer.disposeAll((byte) 0); // frees its renderer slot (eight at most)
		client.clickEvents.unlinkAll(0);
		client.projectiles = new NodeList();
		Guard.resetSelectionState();
		// The scene manager is reset before the fields are written back, so the one it resets is
		// the one the constructor installed.
		client.sceneManager.reset((byte) 0);
		RenderContext2.active = null;
		for (int i = 0; i < FIELDS.length; i++)
			field(i).set(null, saved[i]);
	}
}
