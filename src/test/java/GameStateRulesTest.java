import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The game states the main loop rests on: the login screen rests in 17, and its script op 296
 * (LinkedNode.resetClientState, TooltipRenderer.handleStateCheck) moves 17 to 1 once the handshake
 * stage is idle (LoginState.stage read times -1923460969 is 3) and no login-server handshake runs;
 * AsyncOutputBuffer.handleStateChange runs a change or refuses it when its prerequisite fails.
 * client.gameState reads times 906940163 and is stored times 1354732459. While loading (10, 5,
 * 4), client.renderFrame moves to 17 only once the loader's last stage has run (it drops its load
 * task, SessionState.loadTask, and its renderer switch starts another, whose thread the tick stops).
 */
class GameStateRulesTest {
	/** The inverse of an odd multiplier mod 2^32, to store a value that reads back through it. */
	static int inverse(int m) {
		// For odd m, m * m is 1 mod 8, so x = m is right to 3 bits. Each step doubles the right
		// bits (3, 6, 12, 24, 48), so five steps cover all 32. Int products wrap mod 2^32. An even
		// m has no inverse, and the result is meaningless.
		int x = m;
		for (int i = 0; i < 5; i++)
			x *= 2 - m * x;
		return x;
	}

	static int state() {
		// The read multiplier and the store multiplier are inverses mod 2^32, so state() after
		// setState(s) gives s.
		return client.gameState * 906940163;
	}

	static void setState(int s) {
		client.gameState = s * 1354732459;
	}

	int savedState, savedStage, savedReconnect;
	Object savedToken;
	String savedUser, savedPassword;
	ModelBufferSettings savedSettings;
	MapScene savedCamera;

	@BeforeEach
	void save() {
		savedState = client.gameState;
		savedStage = LoginState.stage;
		savedReconnect = LoginState.reconnectId;
		savedSettings = SettingsHolder.settings;
		savedCamera = client.cameraController;
		savedToken = client.loginToken;
		savedUser = LoginState.username;
		savedPassword = LoginState.password;
		// What Config.configureRuntime reads off the machine before settings are built.
		Config.osName = "linux";
		SystemArch.arch = "amd64";
		SettingsHolder.settings = new ModelBufferSettings(ClientMode.MAIN, 0);
		// A fresh map, so the state checks read no camera left by another test.
		client.cameraController = new MapScene(4, 104, 104, null);
	}

	@AfterEach
	void restore() {
		client.gameState = savedState;
		LoginState.stage = savedStage;
		LoginState.reconnectId = savedReconnect;
		SettingsHolder.settings = savedSettings;
		client.cameraController = savedCamera;
		client.loginToken = savedToken;
		LoginState.username = savedUser;
		LoginState.password = savedPassword;
		// Not saved: it is cleared so that later tests start with no login handshake.
		LoginStateHandler.connectionState = null;
	}

	// Catches the login screen's op never reaching state 1 (its check or the change to 1 broken).
	@Test
	void idleLoginStageMoves17To1() {
		setState(17);
		// Stored times the inverse of the read multiplier, so the stage reads back as 3.
		LoginState.stage = 3 * inverse(-1923460969);
		LoginStateHandler.connectionState = null;
		LinkedNode.resetClientState(null, (byte) 0);
		assertEquals(1, state());
	}

	// Catches 17 leaving early while the handshake stage is busy or a login handshake still runs.
	@Test
	void busyStageOrHandshakeKeeps17() {
		setState(17);
		LoginState.stage = 12 * inverse(-1923460969);
		LinkedNode.resetClientState(null, (byte) 0);
		assertEquals(17, state());
		LoginState.stage = 3 * inverse(-1923460969);
		// The stage is idle here, but a handshake is still set: 17 must still be kept.
		LoginStateHandler.connectionState = Base64Decoder.CONNECT;
		LinkedNode.resetClientState(null, (byte) 0);
		assertEquals(17, state());
	}

	// Catches handleStateChange storing 3 although the login it starts is refused (no credentials).
	@Test
	void emptyCredentialsRefuseState3() {
		setState(1);
		// With no reconnect id (-1), no token, and an empty name and password, there is nothing to
		// log in with.
		LoginState.reconnectId = -1 * inverse(-1417494947);
		client.loginToken = null;
		LoginState.username = "";
		LoginState.password = "";
		AsyncOutputBuffer.handleStateChange(3, 0);
		assertEquals(1, state());
	}

	// Catches the tick leaving loading for the login screen before the last stage has finished
	// (its loader thread not yet joined, so the load task is still set).
	@Test
	void unfinishedLastStageStaysLoading() throws Exception {
		LoaderStage[] savedStages = GameLoader.stages;
		LoaderStage savedCurrent = StageHolder.currentStage;
		LoadTask savedTask = SessionState.loadTask;
		Thread savedThread = ColorBuffer.loaderThread;
		ArchiveCache savedCache = PlaybackStatus.archiveCache;
		ClientOutputQueue savedConnection = client.connection;
		CountDownLatch end = new CountDownLatch(1);
		// The loader waits on the latch, so it is still alive while the tick runs.
		Thread loader = new Thread(() -> { try { end.await(); } catch (InterruptedException e) { } });
		loader.start();
		try {
			StartObjects.create();
			PlaybackStatus.archiveCache = null;
			client.connection = new ClientOutputQueue(); // not connected, as while loading
			GameLoader.stages = LoaderStage.buildStages(0);
			StageHolder.currentStage = LoaderStage.stageFinish2;
			SessionState.loadTask = new LoadTask();
			ColorBuffer.loaderThread = loader;
			setState(10);
			// With the interrupt flag set, the stage's join ends at once without the thread
			// ending, so the load task stays set.
			Thread.currentThread().interrupt(); // the last stage's join of the loader thread is cut short
			new client().renderFrame(0);
			assertEquals(10, state());
			assertSame(LoaderStage.stageFinish2, StageHolder.currentStage);
		} finally {
			// The flag is cleared in case the tick did not consume it, so that later tests do not
			// see it.
			Thread.interrupted();
			// The loader is released and joined, so it ends before the next test.
			end.countDown();
			loader.join();
			GameLoader.stages = savedStages;
			StageHolder.currentStage = savedCurrent;
			SessionState.loadTask = savedTask;
			ColorBuffer.loaderThread = savedThread;
			PlaybackStatus.archiveCache = savedCache;
			client.connection = savedConnection;
		}
	}

	// Catches the tick not leaving loading once the last stage has run (its renderer switch starts a
	// new loader thread while loading, so the stage ran again each tick) or leaving that thread running.
	@Test
	void theLastStageRunsOnceAndTheTickEntersTheLoginScreen() throws Exception {
		GameTickFixture f = new GameTickFixture();
		Object[] saved = { EntryTable2.applet, InputManager.pointerInput, ClientInstance.client, GameLoader.stages,
				StageHolder.currentStage, SessionState.loadTask, ColorBuffer.loaderThread, PlaybackStatus.archiveCache,
				LoadProgressState.timeConverter, InterfaceStore.archive, FontCaches.fontLoader };
		int[] sizes = { client.screenWidth, client.screenHeight, CacheHolderC.p12Config };
		try {
			GameLoginHandshakeTest.start(); // the start's objects and archives, empty
			// What the earlier stages made: the fonts (one glyph and its metrics: the renderer switch
			// shows its message in font p12, group 0), the loc loader, the game area (765 x 503).
			WorldDefinitionDecodeTest.Out glyphs = new WorldDefinitionDecodeTest.Out().s(256).s(1).s(1).b(1).b(255, 255, 255);
			// One glyph record for each of the 256 character codes.
			for (int c = 0; c < 256; c++)
				glyphs.s(0).s(0).s(1).s(1).b(0).b(1);
			CameraController.dataArchive = SpriteArchives.spriteArchive = WorldDefinitionDecodeTest.store(Map.of(0, glyphs.toByteArray()));
			LoginState.mapArchive = LoginState.stream = WorldDefinitionDecodeTest.store(Map.of(0, new WorldDefinitionDecodeTest.Out().b(0).b(new byte[256]).b(9, 3).toByteArray()));
			CacheHolderC.p12Config = 0;
			FontCaches.fontLoader = new FontManager(LoginState.mapArchive, CameraController.dataArchive, (archive, id) -> null);
			LoadProgressState.timeConverter = new TimeConverter(CameraController.dataArchive, LoginState.mapArchive, RenderSettings.getDefaultSizes((byte) 0));
			client.sceneManager.enqueue(new DefinitionLoader3(ClientMode.MAIN, ChatChannel.language, true, SingletonHolder.objArchive, CommandSenderImpl.auxArchive), 0);
			client.screenWidth = 765 * inverse(581607809);
			client.screenHeight = 503 * inverse(2094429935);
			InterfaceStore.archive = ThreadUtil.interfaceArchive;
			TransparencySource.lighting.lightPitch = 332651901; // no login screen interface (-1)
			// The window start's shell, its applet holding the canvas and its pointer.
			ClientInstance.client = new client();
			EntryTable2.applet = GameTickFixture.applet();
			EntryTable2.applet.add(f.canvas);
			InputManager.pointerInput = f.mouse;
			PlaybackStatus.archiveCache = null;
			client.connection = new ClientOutputQueue(); // not connected, as while loading
			// The loader at its last stage, in the state the stages before it moved to, its thread ended.
			GameLoader.stages = LoaderStage.buildStages(0);
			StageHolder.currentStage = LoaderStage.stageFinish2;
			SessionState.loadTask = new LoadTask();
			// Made but never started, so it counts as ended. Only a thread the renderer switch
			// starts could still be alive.
			ColorBuffer.loaderThread = new Thread(SessionState.loadTask);
			setState(4);
			LoginState.stage = 1209699701; // the login handshake idle (3), as the start leaves it
			f.tick();
			assertEquals(17, state(), "the login screen");
			// The last stage drops its load task once it has run.
			assertNull(SessionState.loadTask);
			assertFalse(ColorBuffer.loaderThread.isAlive(), "the loader thread the renderer switch started");
		} finally {
			// In finally, so the switch's renderer slot is freed even when an assertion fails.
			RenderContext.renderer.disposeAll((byte) 0); // the renderer the switch made
			InputManager.pointerInput.shutdown(0); // and its pointer
			EntryTable2.applet = (java.applet.Applet) saved[0]; InputManager.pointerInput = (MouseInput) saved[1];
			ClientInstance.client = (client) saved[2]; GameLoader.stages = (LoaderStage[]) saved[3];
			StageHolder.currentStage = (LoaderStage) saved[4]; SessionState.loadTask = (LoadTask) saved[5];
			ColorBuffer.loaderThread = (Thread) saved[6]; PlaybackStatus.archiveCache = (ArchiveCache) saved[7];
			LoadProgressState.timeConverter = (TimeConverter) saved[8]; InterfaceStore.archive = (ArchiveStore) saved[9];
			FontCaches.fontLoader = (FontManager) saved[10];
			client.screenWidth = sizes[0]; client.screenHeight = sizes[1]; CacheHolderC.p12Config = sizes[2];
			f.restore();
		}
	}
}
