import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The game login handshake (NodeList.runClientState, one stage a tick as client.renderFrame calls
 * it) started as the login screen starts it (FileCache.login, game mode), against a local server
 * on the game server's two ports, made as main makes them (client.serverAt).
 * What start and loading set first is set here: the data source as client.initGame makes it, the
 * settings as SettingsFileTest does (initGame reads them from the preferences file), and the
 * archives: the loading stage fetches their indexes from the update server (ReferenceCache2.
 * loadArchive), here each is a store over an index parsed from bytes (an empty v5 index).
 */
class GameLoginHandshakeTest {
	ServerSocket plain, secure;
	final List<Socket> accepted = new ArrayList<>();

	@BeforeAll
	static void start() {
		// Lets AWT classes load without a display.
		System.setProperty("java.awt.headless", "true");
		Config.osName = "linux";
		SystemArch.arch = "amd64";
		StartObjects.create();
		CallbackHolder.dataSource = new DataSource(KeyedObject.cacheDirectory);
		SettingsHolder.settings = new ModelBufferSettings(ClientMode.MAIN, 0);
		// One store with no groups stands for every archive the login path may read.
		ArchiveStore a = WorldDefinitionDecodeTest.store(java.util.Map.of()); // no groups
		QueueIterator.metaArchive = ThreadUtil.interfaceArchive = ScriptOps4.definitionArchive = SceneNode.soundArchive
				= ScriptAnalysis.texArchive = ScriptCalls.animArchive = MarkupEscaper.modelArchive = CommandSenderImpl.auxArchive
				= CameraController.dataArchive = PitchTable.pitchArchive = ConfigArchiveHolder.configArchive2
				= CachePoller.skinArchive = LightingFlags.scriptArchive = LoginState.mapArchive = ScreenLayout.layoutArchive
				= LinkedNodeList.pathArchive = SingletonHolder.objArchive = ObjectSpawner.spawnArchive = NpcArchiveHolder.npcArchive
				= AngleHelper.angleArchive = OptionKind.optionArchive = ColorTable.colorArchive = LoginResult.loginArchive
				= CameraPitch.cameraArchive = StatTracker.statArchive = AnimationController.animationArchive
				= SceneKind.sceneArchive = TextLookup.textArchive = ArchiveHolder.indexArchive = KeyBinding.keyArchive
				= FileUtils.fileArchive = Pose.poseArchive = ArchiveSlot34.archive = ActionKind.actionArchive
				= ClientSetupUtil.setupArchive = CacheIndex.cacheIndexArchive = a;
	}

	@BeforeEach
	void servers() throws IOException {
		// Port 0 picks a free port; both listen on loopback only.
		plain = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
		secure = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
		// A client that never connects fails the test after 2 s instead of hanging it.
		plain.setSoTimeout(2000);
		secure.setSoTimeout(2000);
		ServerSelection.activeServer = WorldData.lobbyServer = ItemManager.loginServer
				= client.serverAt("localhost", plain.getLocalPort(), secure.getLocalPort());
		LoginState.reconnecting = false;
		// Nothing in a login start resets the tick count (a login after a timed-out one starts late).
		LoginState.elapsed = 0;
	}

	@AfterEach
	void close() throws IOException {
		// Leaves no connection open for the next test.
		LoginState.connection.closeChannel(0);
		LoginState.stage = 1209699701; // idle (3)
		for (Socket s : accepted)
			s.close();
		plain.close();
		secure.close();
	}

	static int stage() { return LoginState.stage * -1923460969; }
	static int response() { return LoginState.lastResponse * 1812799089; }
	static void tick(int n) { for (int i = 0; i < n; i++) NodeList.runClientState(0); }

	Socket accept(ServerSocket server) throws IOException {
		Socket s = server.accept();
		s.setSoTimeout(2000);
		accepted.add(s);
		return s;
	}

	/** Ticks until the reply the server sent has been taken (the stage leaves the given one). */
	static void tickUntilReplyTaken(int waiting) throws InterruptedException {
		// At most 400 ticks of 5 ms, about 2 s, before giving up on the reply.
		for (int i = 0; i < 400 && stage() == waiting; i++) {
			NodeList.runClientState(0);
			Thread.sleep(5);
		}
	}

	@Test // catches: wrong server, port or handshake; reply 0 not sending the login packet; an RSA block without the password or seeds; an XTEA key other than those seeds; a refusal after it not ending the login
	void aGameLoginSendsTheHandshakeThenTheLoginPacket() throws Exception {
		assertTrue(FileCache.login("player", "secret", 0));
		// Stage 12 before any tick; the first tick opens the connection.
		assertEquals(12, stage());
		tick(1);
		Socket server = accept(plain);
		DataInputStream in = new DataInputStream(server.getInputStream());
		assertEquals(14, in.read());
		// No reply has been sent yet, so the stage must still be waiting after these ticks.
		tick(20);
		assertEquals(30, stage()); // waits for the reply
		server.getOutputStream().write(0);
		tickUntilReplyTaken(30);
		assertEquals(91, stage());
		// Kind 16 (game login), a short length, then 775, 1, a 0 byte, the RSA block after its length byte.
		assertEquals(16, in.read());
		byte[] p = new byte[in.readUnsignedShort()];
		in.readFully(p);
		ByteBuffer head = ByteBuffer.wrap(p);
		assertEquals(List.of(775, 1, (byte) 0), List.of(head.getInt(), head.getInt(), head.get()));
		// p[9] is the RSA block's length byte; the block spans 10 to xtea, and the enciphered rest
		// starts at xtea.
		int xtea = 10 + (p[9] & 0xff);
		// The client's modulus is a 256-bit prime, so the private exponent is e^-1 mod (n - 1). The
		// 48-byte block is larger than n and comes back mod n; with all but the seeds (16 bytes after
		// the byte 10) known, the seeds are the one 128-bit value that fits.
		BigInteger n = AccountAppealClient.rsaModulus;
		BigInteger r = new BigInteger(Arrays.copyOfRange(p, 10, xtea))
				.modPow(AccountAppealClient.rsaExponent.modInverse(n.subtract(BigInteger.ONE)), n);
		// Byte 0 is 10, bytes 1 to 16 the seeds, 17 to 24 the zero long, 25 to 31 "secret\0", 32
		// to 47 the two longs. The seeds' last byte is 31 bytes from the end, hence the factor
		// 2^(8*31).
		ByteBuffer known = ByteBuffer.allocate(48).put((byte) 10).position(25).put("secret\0".getBytes())
				.putLong(-6038604690178198473L * LoginState.secondaryToken).putLong(client.sessionKey * 727143870229268433L);
		BigInteger s = r.subtract(new BigInteger(known.array())).multiply(BigInteger.TWO.pow(8 * 31).modInverse(n)).mod(n);
		assertTrue(s.bitLength() <= 128, "the block is not the seeds, the zero long, the password and the two longs");
		int[] seeds = new int[4];
		for (int i = 0; i < 4; i++)
			assertTrue((seeds[i] = s.shiftRight(96 - 32 * i).intValue()) >= 0 && seeds[i] < 99999999, "a seed outside 0..99999998");
		// The rest is XTEA-enciphered with those seeds: the name flag (no token) and the name.
		PacketBuffer rest = new PacketBuffer(p);
		// Deciphers in place, from xtea to the end of the packet.
		rest.decrypt(seeds, xtea, p.length, 0);
		rest.setPos(xtea);
		assertEquals(1, rest.readUnsignedByte(0));
		assertEquals("player", rest.readString(0));
		// A refusal (any code the stage does not name, here 3) ends the login with its code and closes the socket.
		server.getOutputStream().write(3);
		tickUntilReplyTaken(91);
		assertEquals(3, stage());
		assertEquals(3, response());
		// -1 is end of stream: the client closed its socket.
		assertEquals(-1, in.read());
	}

	@Test // catches: a refused handshake that does not end the login with its code and close the socket
	void aRefusedHandshakeEndsTheLoginWithItsCode() throws Exception {
		assertTrue(FileCache.login("player", "secret", 0));
		tick(1);
		Socket server = accept(plain);
		server.getOutputStream().write(7);
		tickUntilReplyTaken(30);
		assertEquals(3, stage());
		assertEquals(7, response());
		// No output channel remains once the socket is closed.
		assertNull(LoginState.connection.getOutputChannel(0));
		// The handshake byte was sent before the close, so it is still readable.
		assertEquals(14, server.getInputStream().read());
		assertEquals(-1, server.getInputStream().read());
	}

	@Test // catches: wrong timeouts (500 ticks, then 2000), no switch to the other port, no give-up (-5) after three retries
	void aSilentServerIsRetriedOnTheOtherPortThenGivenUp() throws Exception {
		assertTrue(FileCache.login("player", "secret", 0));
		tick(1);
		Socket first = accept(plain);
		// After the first 500 ticks with no reply, the client moves to the other port.
		tick(499); // 500 ticks in all
		assertEquals(30, stage());
		tick(1);
		accept(secure);
		// The abandoned connection is closed after its handshake byte.
		assertEquals(14, first.getInputStream().read());
		assertEquals(-1, first.getInputStream().read());
		// Later waits are 2000 ticks each, and one more tick makes the switch: plain, secure,
		// plain, secure.
		tick(2001);
		accept(plain);
		tick(2001);
		accept(secure);
		// Still waiting at 2000; the next tick gives up after three retries.
		tick(2000);
		assertEquals(30, stage());
		tick(1);
		assertEquals(3, stage());
		assertEquals(-5, response());
	}
}
