import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The game login handshake (NodeList.runClientState, one stage a tick as client.renderFrame calls
 * it) started as the login screen starts it (FileCache.login, game mode), against a local server
 * on the game server's two ports, made as main makes them (client.serverAt).
 * The tree gets as far as the login packet (stage 85): ConnectionType.buildLoginPacket writes
 * LoginDetails.authToken, which nothing sets, so no login packet is sent and replies after it
 * (stage 91 on) cannot be reached.
 */
class GameLoginHandshakeTest {
	ServerSocket plain, secure;
	final List<Socket> accepted = new ArrayList<>();

	@BeforeAll
	static void start() {
		System.setProperty("java.awt.headless", "true");
		Config.osName = "linux";
		SystemArch.arch = "amd64";
		StartObjects.create();
	}

	@BeforeEach
	void servers() throws IOException {
		plain = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
		secure = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
		plain.setSoTimeout(2000);
		secure.setSoTimeout(2000);
		ServerSelection.activeServer = client.serverAt("localhost", plain.getLocalPort(), secure.getLocalPort());
		WorldData.lobbyServer = client.serverAt("localhost", plain.getLocalPort(), secure.getLocalPort());
		ItemManager.loginServer = client.serverAt("localhost", plain.getLocalPort(), secure.getLocalPort());
		LoginState.reconnecting = false;
		// Nothing in a login start resets the tick count (a login after a timed-out one starts late).
		LoginState.elapsed = 0;
	}

	@AfterEach
	void close() throws IOException {
		LoginState.connection.closeChannel(0);
		LoginState.stage = 1209699701; // idle (3)
		for (Socket s : accepted)
			s.close();
		plain.close();
		secure.close();
	}

	static int stage() {
		return LoginState.stage * -1923460969;
	}

	static int response() {
		return LoginState.lastResponse * 1812799089;
	}

	static void tick(int n) {
		for (int i = 0; i < n; i++)
			NodeList.runClientState(0);
	}

	Socket accept(ServerSocket server) throws IOException {
		Socket s = server.accept();
		s.setSoTimeout(2000);
		accepted.add(s);
		return s;
	}

	/** Ticks until the reply the server sent has been taken (the stage leaves 30). */
	static void tickUntilReplyTaken() throws InterruptedException {
		for (int i = 0; i < 400 && stage() == 30; i++) {
			try {
				NodeList.runClientState(0);
			} catch (NullPointerException treeStopsAtTheLoginPacket) {
				// ConnectionType.java:13, LoginDetails.authToken is null (see the class comment).
			}
			Thread.sleep(5);
		}
	}

	@Test // catches: wrong server or port, a handshake other than kind 14, not waiting for the reply, reply 0 not going on to the login packet
	void aGameLoginSendsTheHandshakeAndGoesOnAtReplyZero() throws Exception {
		assertTrue(FileCache.login("player", "secret", 0));
		assertEquals(12, stage());
		tick(1);
		Socket server = accept(plain);
		assertEquals(14, server.getInputStream().read());
		tick(20);
		assertEquals(30, stage());
		server.getOutputStream().write(0);
		tickUntilReplyTaken();
		assertEquals(85, stage());
	}

	@Test // catches: a refused handshake that does not end the login with its code and close the socket
	void aRefusedHandshakeEndsTheLoginWithItsCode() throws Exception {
		assertTrue(FileCache.login("player", "secret", 0));
		tick(1);
		Socket server = accept(plain);
		server.getOutputStream().write(7);
		tickUntilReplyTaken();
		assertEquals(3, stage());
		assertEquals(7, response());
		assertNull(LoginState.connection.getOutputChannel(0));
		assertEquals(14, server.getInputStream().read());
		assertEquals(-1, server.getInputStream().read());
	}

	@Test // catches: wrong timeouts (500 ticks, then 2000), no switch to the other port, no give-up (-5) after three retries
	void aSilentServerIsRetriedOnTheOtherPortThenGivenUp() throws Exception {
		assertTrue(FileCache.login("player", "secret", 0));
		tick(1);
		Socket first = accept(plain);
		tick(499); // 500 ticks in all
		assertEquals(30, stage());
		tick(1);
		accept(secure);
		assertEquals(14, first.getInputStream().read());
		assertEquals(-1, first.getInputStream().read());
		tick(2001);
		accept(plain);
		tick(2001);
		accept(secure);
		tick(2000);
		assertEquals(30, stage());
		tick(1);
		assertEquals(3, stage());
		assertEquals(-5, response());
	}
}
