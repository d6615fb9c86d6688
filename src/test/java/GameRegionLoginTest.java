import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Into the game: the game login started as the login screen starts it (FileCache.login, game
 * mode), through client's own tick (renderFrame), against a local server on the game server's
 * port: handshake reply 0, the login packet (its seeds read with the test's RSA key, put where
 * the client reads its public key), reply 2, the reply blocks, then the first game packet: the
 * initial state (the local player's absolute tile) and the region block (ServerPacketTypes,
 * chosen: the base tile). The tick's region build (RegionBuild) builds the map scene there and
 * moves into state 0, where each tick runs the game tick and each frame draws the game's frame.
 * What start and loading set first is set as GameLoginHandshakeTest sets it, and the loading
 * stages' objects that the game reset and the game tick read, each said where it is set.
 */
class GameRegionLoginTest {
	static final int INDEX = 5, X = 3222, Y = 3218, BASE_X = 3168, BASE_Y = 3164;
	ServerSocket plain, secure, updates;
	Socket server;
	BigInteger d;
	Object[] saved;
	int savedState, savedStage;
	int[] savedOffsets; // the camera offsets the game reset draws at random
	@TempDir
	java.nio.file.Path cache;

	@BeforeEach
	void start() throws Exception {
		saved = new Object[] { TransparencySource.lighting, RenderContext.renderer, AccountAppealClient.rsaExponent,
				AccountAppealClient.rsaModulus, Clock.keyA, SettingsHolder.settings, client.sceneManager, FloatKeyComparator.canvas,
				ScriptTables.clientVarp, VarLoaderHolder.loaderB, InterfaceStore.archive, ComponentRef.panels, ComponentRef.groupCached,
				client.clientMode, KeyedObject.cacheDirectory, SaveHolder.variableAdapter, WorldData.currentWorld,
				Direction.simpleDefinition, client.connection };
		savedState = client.gameState;
		savedOffsets = new int[] { client.wobbleA, client.wobbleB, client.wobbleC, client.cameraYaw, client.cameraZoom, client.angleJitter };
		savedStage = LoginState.stage;
		GameLoginHandshakeTest.start(); // the start's objects, data source, settings and (empty) archives
		client.connection = client.gameConnection; // the game's connection, as the start makes it
		new MapScene(4, 104, 104, null).install();
		// The actor's slot arrays are sized by the cache's lighting file: an empty one, no loader.
		java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		TransparencySource.lighting = (Lighting) ((sun.misc.Unsafe) f.get(null)).allocateInstance(Lighting.class);
		// The config stage's key binding of the game tick: none.
		Direction.simpleDefinition = (SimpleDefinition) ((sun.misc.Unsafe) f.get(null)).allocateInstance(SimpleDefinition.class);
		RenderContext.renderer = new PlainRenderer(null, null) {};
		// The update server's request queue, attached to a socket of its own (the tick attaches one to
		// the game server's address only while it has none).
		updates = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
		SocketRequestQueue queue = new SocketRequestQueue();
		queue.insert(ReferenceCache2.wrapSocket(new Socket(InetAddress.getLoopbackAddress(), updates.getLocalPort()), 15000, 0), true, 0);
		Clock.keyA = queue;
		FloatKeyComparator.canvas = new java.awt.Canvas(); // the canvas the connected tick asks for the mouse
		// The definitions stage's var loader (over the empty archive) and var store, sized by the config table.
		VarLoaderHolder.loaderB = new ComponentLoaderB(ClientMode.MAIN, VarType.varTypeB, ChatChannel.language, ScriptOps4.definitionArchive);
		ScriptTables.clientVarp = new ClientVarp(null, null, 0);
		InterfaceStore.archive = ThreadUtil.interfaceArchive; // the interface stage's (the game reset makes its tables anew)
		// The region stage's variable adapter, which the game reset reads the saved variables into.
		client.clientMode = ClientMode.MAIN;
		KeyedObject.cacheDirectory = cache.toFile();
		SaveHolder.variableAdapter = new VariableAdapterImpl(new ComponentLoaderA(ClientMode.MAIN, VarType.varTypeA, ChatChannel.language, ScriptOps4.definitionArchive));
		Random random = new Random(3);
		BigInteger p = BigInteger.probablePrime(512, random), q = BigInteger.probablePrime(512, random);
		AccountAppealClient.rsaExponent = BigInteger.valueOf(65537);
		AccountAppealClient.rsaModulus = p.multiply(q);
		d = AccountAppealClient.rsaExponent.modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));
		plain = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
		secure = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
		plain.setSoTimeout(3000);
		ServerSelection.activeServer = WorldData.lobbyServer = ItemManager.loginServer
				= WorldData.currentWorld = client.serverAt("localhost", plain.getLocalPort(), secure.getLocalPort());
		LoginState.reconnecting = false;
		LoginState.elapsed = 0;
		client.gameState = 3 * 1354732459; // the login screen, idle
	}

	@AfterEach
	void restore() throws IOException {
		LoginState.connection.closeChannel(0);
		if (server != null)
			server.close();
		plain.close();
		secure.close();
		((SocketRequestQueue) Clock.keyA).socketStream.close(0);
		updates.close();
		TransparencySource.lighting = (Lighting) saved[0];
		RenderContext.renderer.disposeAll((byte) 0); // frees its renderer slot
		RenderContext.renderer = (RenderSettings) saved[1];
		AccountAppealClient.rsaExponent = (BigInteger) saved[2];
		AccountAppealClient.rsaModulus = (BigInteger) saved[3];
		Clock.keyA = (RequestQueue) saved[4];
		SettingsHolder.settings = (ModelBufferSettings) saved[5];
		if (saved[6] != null)
			((MapScene) saved[6]).install();
		FloatKeyComparator.canvas = (java.awt.Canvas) saved[7];
		ScriptTables.clientVarp = (ClientVarp) saved[8];
		VarLoaderHolder.loaderB = (ComponentLoaderB) saved[9];
		InterfaceStore.archive = (ArchiveStore) saved[10];
		ComponentRef.panels = (Panel[]) saved[11];
		ComponentRef.groupCached = (boolean[]) saved[12];
		client.clientMode = (ClientMode) saved[13];
		KeyedObject.cacheDirectory = (java.io.File) saved[14];
		SaveHolder.variableAdapter = (VariableAdapterImpl) saved[15];
		WorldData.currentWorld = (ServerAddress) saved[16];
		Direction.simpleDefinition = (SimpleDefinition) saved[17];
		client.connection = (ClientOutputQueue) saved[18];
		client.gameState = savedState;
		LoginState.stage = savedStage;
		client.wobbleA = savedOffsets[0];
		client.wobbleB = savedOffsets[1];
		client.wobbleC = savedOffsets[2];
		client.cameraYaw = savedOffsets[3];
		client.cameraZoom = savedOffsets[4];
		client.angleJitter = savedOffsets[5];
		PixelSpriteHolder.localPlayer = null;
		client.players[INDEX] = null;
		RenderContext2.active = null;
		SceneUtils.sceneTilesLoaded = false;
	}

	static void tickUntil(client c, BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 3000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(2))
			c.renderFrame(0);
	}

	/**
	 * Logs in up to the first game packet: the handshake, the login packet (whose RSA block holds
	 * the seeds after the byte 10), reply 2, the variables block (continue), the reply block
	 * (the local player's index). Returns the cipher of the server's opcodes: the seeds plus 50.
	 */
	IsaacCipher login(client c) throws Exception {
		assertTrue(FileCache.login("player", "secret", 0));
		c.renderFrame(0);
		server = plain.accept();
		server.setSoTimeout(3000);
		DataInputStream in = new DataInputStream(server.getInputStream());
		DataOutputStream out = new DataOutputStream(server.getOutputStream());
		assertEquals(14, in.read());
		out.write(0);
		tickUntil(c, () -> available(in) > 3);
		assertEquals(16, in.read());
		byte[] packet = new byte[in.readUnsignedShort()];
		in.readFully(packet);
		byte[] block = new BigInteger(Arrays.copyOfRange(packet, 10, 10 + (packet[9] & 0xff))).modPow(d, AccountAppealClient.rsaModulus).toByteArray();
		assertEquals(10, block[0]);
		int[] seeds = new int[4];
		for (int i = 0; i < 4; i++)
			seeds[i] = new java.io.DataInputStream(new java.io.ByteArrayInputStream(block, 1 + 4 * i, 4)).readInt() + 50;
		out.write(2);
		out.writeShort(1);
		out.write(1); // continue: the client sends its continue packet and waits for the reply block
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		DataOutputStream r = new DataOutputStream(reply);
		r.write(new byte[] { 0, 0, 0, 1, 1, 0 }); // rights, state, restricted, member, trusted, quick chat
		r.writeShort(INDEX);
		r.write(new byte[] { 0, 0, 0, 0 }); // flagged, counter, filter, empty text
		out.write(reply.size());
		out.write(reply.toByteArray());
		return new IsaacCipher(seeds);
	}

	static int available(DataInputStream in) {
		try {
			return in.available();
		} catch (IOException e) {
			return -1;
		}
	}

	/** The first game packet: opcode (enciphered), size, the initial state in bits, then the region block. */
	void sendRegion(IsaacCipher cipher, int opcode, int plane, int x, int y, int baseX, int baseY) throws IOException {
		byte[] bits = new byte[(30 + 2046 * 18 + 7) / 8];
		int pos = put(bits, 0, 30, plane << 28 | x << 14 | y);
		for (int i = 1; i < 2048; i++)
			if (i != INDEX)
				pos = put(bits, pos, 18, 0);
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		DataOutputStream p = new DataOutputStream(payload);
		p.write(bits);
		p.writeShort(baseX);
		p.writeShort(baseY);
		DataOutputStream out = new DataOutputStream(server.getOutputStream());
		out.write(opcode + cipher.nextInt(0));
		out.writeShort(payload.size());
		out.write(payload.toByteArray());
	}

	static int put(byte[] b, int pos, int count, int value) {
		for (int bit = count - 1; bit >= 0; bit--, pos++)
			if ((value >> bit & 1) != 0)
				b[pos >> 3] |= 0x80 >> (pos & 7);
		return pos;
	}

	// catches: the region event never taken or never built, no move into state 0, the base or the
	// local player's steps not from the packet, the scene not over the renderer's ground, the game
	// tick or the game's frame not running in the game
	@Test
	void theGameLoginBuildsTheRegionAndEntersTheGame() throws Exception {
		client c = new client();
		IsaacCipher cipher = login(c);
		sendRegion(cipher, 0, 0, X, Y, BASE_X, BASE_Y);
		tickUntil(c, () -> client.gameState * 906940163 == 0);
		assertEquals(0, client.gameState * 906940163);
		MapScene map = client.sceneManager;
		RenderContext2 scene = map.getScene((byte) 0);
		assertNotNull(scene);
		assertEquals(BASE_X + "," + BASE_Y, map.getBase((byte) 0).tileX * 1532636785 + "," + map.getBase((byte) 0).tileY * -438699449);
		assertEquals(4, scene.heightMaps.length);
		assertInstanceOf(PlainTileGrid.class, scene.heightMaps[3]);
		assertEquals(0, scene.heightMaps[0].getHeight(104, 104, 0)); // no map data: flat
		Player player = PixelSpriteHolder.localPlayer;
		assertSame(client.players[INDEX], player);
		assertSame(scene, player.renderContext);
		assertEquals((X - BASE_X) + "," + (Y - BASE_Y), player.pathX[0] + "," + player.pathY[0]);
		assertEquals(((X - BASE_X) << 9) + 256, (int) player.computeWorldTransform().position.x);
		assertTrue(SceneUtils.sceneTilesLoaded);
		// In the game: each tick runs the game tick (the idle count grows), each frame the game's frame.
		int idle = client.inactiveTicks * 691376027;
		c.renderFrame(0);
		c.renderFrame(0);
		assertEquals(idle + 2, client.inactiveTicks * 691376027);
		client.lastRedrawCycle = 0;
		c.tickGame(0);
		assertEquals(2017097739 * client.cycle, client.lastRedrawCycle);
	}

	static PacketBuffer block(int baseX, int baseY) {
		return new PacketBuffer(new byte[] { (byte) (baseX >> 8), (byte) baseX, (byte) (baseY >> 8), (byte) baseY });
	}

	static String base() {
		Location base = client.sceneManager.getBase((byte) 0);
		return base.tileX * 1532636785 + "," + base.tileY * -438699449;
	}

	// catches: a dynamic region not built, a base move not moving every actor's steps (players and
	// npcs) the other way or the player's position with them, actors left with the old scene, a
	// request without data moving the base or not building a new scene, a region event left queued
	@Test
	void aDynamicRegionMovesTheActorsAndARequestWithoutDataKeepsTheBase() {
		client.sceneManager.setBase(0, 100, 200);
		Player player = new Player(null);
		player.teleport(10, 12, 0);
		client.players[INDEX] = player;
		Npc npc = new Npc(null);
		npc.pathX[0] = 20;
		npc.pathY[0] = 22;
		npc.pathX[1] = 21;
		client.npcTable.put(new ObjectNode(npc), 7);
		try {
			client.eventQueue.enqueue(new PacketEvent(EventType.rebuildDynamic, block(96, 190)), 0);
			RegionBuild.buildPending();
			assertEquals(0, client.gameState * 906940163);
			assertEquals("96,190", base());
			RenderContext2 scene = client.sceneManager.getScene((byte) 0);
			assertNotNull(scene);
			assertEquals("14,22 24,32,25", player.pathX[0] + "," + player.pathY[0] + " " + npc.pathX[0] + "," + npc.pathY[0] + "," + npc.pathX[1]);
			assertEquals((14 << 9) + 256, (int) player.computeWorldTransform().position.x);
			assertEquals((22 << 9) + 256, (int) player.computeWorldTransform().position.z);
			assertSame(scene, player.renderContext);
			assertSame(scene, npc.renderContext);

			client.sceneManager.addLayer(new ClientScriptHelper2(TextureFlags.defaultFlags, null), 0);
			RegionBuild.buildPending();
			assertEquals("96,190", base());
			assertEquals("14,22 24,32", player.pathX[0] + "," + player.pathY[0] + " " + npc.pathX[0] + "," + npc.pathY[0]);
			assertNotNull(client.sceneManager.getScene((byte) 0));
			assertTrue(scene != client.sceneManager.getScene((byte) 0), "no new scene");
			assertSame(client.sceneManager.getScene((byte) 0), npc.renderContext);
			assertEquals(null, client.eventQueue.takeEvent(0));
		} finally {
			client.npcTable.clear(0);
		}
	}
}
