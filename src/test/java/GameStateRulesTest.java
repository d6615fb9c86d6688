import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The game states the main loop rests on: each tick on the login screen runs
 * LoginStateHandler.checkLoginPrerequisites, which moves 17 to 1 once the handshake stage is idle
 * (LoginState.stage read times -1923460969 is 3) and no login-server handshake runs;
 * AsyncOutputBuffer.handleStateChange runs a change or refuses it when its prerequisite fails.
 * client.gameState reads times 906940163 and is stored times 1354732459.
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

	// Catches the login screen never reaching state 1 (the loop's check or the change to 1 broken).
	@Test
	void idleLoginStageMoves17To1() {
		setState(17);
		LoginState.stage = 3 * inverse(-1923460969);
		LoginStateHandler.connectionState = null;
		LoginStateHandler.checkLoginPrerequisites();
		assertEquals(1, state());
	}

	// Catches 17 leaving early while the handshake stage is busy or a login handshake still runs.
	@Test
	void busyStageOrHandshakeKeeps17() {
		setState(17);
		LoginState.stage = 12 * inverse(-1923460969);
		LoginStateHandler.checkLoginPrerequisites();
		assertEquals(17, state());
		LoginState.stage = 3 * inverse(-1923460969);
		LoginStateHandler.connectionState = Base64Decoder.CONNECT;
		LoginStateHandler.checkLoginPrerequisites();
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
}
