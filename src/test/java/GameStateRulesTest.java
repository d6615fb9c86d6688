import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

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
 * 4), client.renderFrame moves to 17 only once the loader's last stage has run and dropped its
 * load task (SessionState.loadTask).
 */
class GameStateRulesTest {
	/** The inverse of an odd multiplier mod 2^32, to store a value that reads back through it. */
	static int inverse(int m) {
		int x = m;
		for (int i = 0; i < 5; i++)
			x *= 2 - m * x;
		return x;
	}

	static int state() {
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
		LoginStateHandler.connectionState = null;
	}

	// Catches the login screen's op never reaching state 1 (its check or the change to 1 broken).
	@Test
	void idleLoginStageMoves17To1() {
		setState(17);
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
		LoginStateHandler.connectionState = Base64Decoder.CONNECT;
		LinkedNode.resetClientState(null, (byte) 0);
		assertEquals(17, state());
	}

	// Catches handleStateChange storing 3 although the login it starts is refused (no credentials).
	@Test
	void emptyCredentialsRefuseState3() {
		setState(1);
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
			Thread.currentThread().interrupt(); // the last stage's join of the loader thread is cut short
			new client().renderFrame(0);
			assertEquals(10, state());
			assertSame(LoaderStage.stageFinish2, StageHolder.currentStage);
		} finally {
			Thread.interrupted();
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
}
