import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Into the game: the login started as the login screen's script op starts it (op 36,
 * AsyncOutputBuffer.invokeStringPair, with the name and password: the lobby login of state 3,
 * RsaHandshake.startLogin), run by the timer hook of the login screen's interface, which the
 * loader's last step enters (17), through client's own tick (renderFrame): the lobby reply moves into
 * the lobby (state 7), whose check moves on to the game login (state 18, FileCache.login), against
 * the stand-in server (StandInServer, in this process, its key the test's key pair, put where the
 * client reads its public key) on the lobby's and game server's port, which answers the lobby
 * login with the lobby reply and the game login up to the first game packet: the initial state at
 * its start tile and the region. The tick's region build (RegionBuild) builds the map scene there and
 * moves into state 0, where each tick runs the game tick and each frame draws the game's frame.
 * What start and loading set first is set as GameLoginHandshakeTest sets it, and the loading
 * stages' objects that the game reset and the game tick read, each said where it is set.
 */
class GameRegionLoginTest {
	/**
	 * The local player's slot in the initial state, and the start tile the server is given; the
	 * scene's base is expected half a scene short of this tile on each axis.
	 */
	static final int INDEX = StandInServer.LOCAL_PLAYER_INDEX, X = 3222, Y = 3218;
	StandInServer stand;
	/**
	 * restore() casts each entry back by its index, so any field added here goes at the same index
	 * there.
	 */
	Object[] saved;
	/**
	 * These are raw stored values, so they are put back without going through any multiplier.
	 */
	int savedState, savedStage, savedRoot;
	int[] savedOffsets; // the camera offsets the game reset draws at random
	int[] savedLists; // the player list's counts, which the initial state fills (the frame draws the listed players)
	@TempDir
	java.nio.file.Path cache;

	@BeforeEach
	void start() throws Exception {
		saved = new Object[] { TransparencySource.lighting, RenderContext.renderer, AccountAppealClient.rsaExponent,
				AccountAppealClient.rsaModulus, Clock.keyA, SettingsHolder.settings, client.sceneManager, FloatKeyComparator.canvas,
				ScriptTables.clientVarp, VarLoaderHolder.loaderB, InterfaceStore.archive, ComponentRef.panels, ComponentRef.groupCached,
				client.clientMode, KeyedObject.cacheDirectory, SaveHolder.variableAdapter, WorldData.currentWorld,
				Direction.simpleDefinition, client.connection, LoginState.username, LoginState.password, DefaultFontHolder.font, RequestQueue.mouse, RequestQueue.inputSource, ColorTable2.configDefinition,
				WorldData.selectedWorld, ReportedException.errorUser, TimeSync.timeOffset, client.infoReported,
				LightingFlags.scriptArchive, ClientStaticCache.sequenceCache, ClientStaticCache.sequences };
		savedState = client.gameState;
		savedRoot = client.rootInterface;
		savedOffsets = new int[] { client.wobbleA, client.wobbleB, client.wobbleC, client.cameraYaw, client.cameraZoom, client.angleJitter };
		savedStage = LoginState.stage;
		savedLists = new int[] { PlayerSync.playerCount, PlayerSync.npcCount };
		GameLoginHandshakeTest.start(); // the start's objects, data source, settings and (empty) archives
		client.connection = client.gameConnection; // the game's connection, as the start makes it
		// A fresh map of 4 levels of 104 x 104 tiles for the region build; restore() reinstalls
		// the earlier one only if there was one.
		new MapScene(4, 104, 104, null).install();
		// The actor's slot arrays are sized by the cache's lighting file: an empty one, no loader.
		TransparencySource.lighting = (Lighting) GameTickFixture.blank(Lighting.class);
		TransparencySource.lighting.lightPitch = 0; // and its defaults: the login screen interface 0, no lobby interface (-1)
		TransparencySource.lighting.lightYaw = 1588098579;
		// The config stage's key binding of the game tick: none.
		Direction.simpleDefinition = (SimpleDefinition) GameTickFixture.blank(SimpleDefinition.class);
		ColorTable2.configDefinition = (ConfigDefinition) GameTickFixture.blank(ConfigDefinition.class); // and its click bindings: none
		// restore() disposes this renderer before putting the saved one back, which frees its
		// slot.
		RenderContext.renderer = new PlainRenderer(null, null) {};
		DefaultFontHolder.font = FontTextLayoutTest.font(); // the fonts stage's, which the click input measures with
		// The update server's request queue, without a stream: the tick attaches it to the stand-in.
		Clock.keyA = new SocketRequestQueue();
		FloatKeyComparator.canvas = new java.awt.Canvas(); // the canvas the connected tick asks for the mouse
		CanvasInputFactory.createComponentWrapper(FloatKeyComparator.canvas, 0); // its mouse, as the start makes it
		// The definitions stage's var loader (over the empty archive) and var store, sized by the config table.
		VarLoaderHolder.loaderB = new ComponentLoaderB(ClientMode.MAIN, VarType.varTypeB, ChatChannel.language, ScriptOps4.definitionArchive);
		ScriptTables.clientVarp = new ClientVarp(null, null, 0);
		// The interface stage's archive, holding the login screen: a box whose timer hook runs script 1,
		// the login op with a name and password (the game reset makes the tables anew).
		byte[] box = InterfaceDrawTest.record(3, 0, 0, 10, 10, 0, 0, 65535, 0, 0);
		InterfaceStore.archive = ClientScriptRunTest.store(null, new WorldDefinitionDecodeTest.Out().b(Arrays.copyOf(box, box.length - 28))
				.b(0, 0).b(new byte[8]).b(1, 0).i(1).b(new byte[12 + 5]).toByteArray()); // onTimer (hook 9): script 1
		ClientStaticCache.sequenceCache = new ReferenceCache(128);
		ClientStaticCache.sequences = new ReferenceCache(64);
		// The name is pushed before the password; the lobby reply's user checked later is this
		// "player".
		ClientScriptRunTest.scripts(new byte[0], ClientScriptRunTest.script(0, 0, ClientScriptRunTest.PUSH_STRING, "player",
				ClientScriptRunTest.PUSH_STRING, "secret", 36, 0)); // AsyncOutputBuffer.invokeStringPair
		// The region stage's variable adapter, which the game reset reads the saved variables into.
		client.clientMode = ClientMode.MAIN;
		// Saved variables are read from a directory new to each test, so the game reset starts
		// from none.
		KeyedObject.cacheDirectory = cache.toFile();
		SaveHolder.variableAdapter = new VariableAdapterImpl(new ComponentLoaderA(ClientMode.MAIN, VarType.varTypeA, ChatChannel.language, ScriptOps4.definitionArchive));
		// A fixed seed gives the same two primes, and so the same key pair, on every run.
		Random random = new Random(3);
		// Two 512-bit primes give a modulus of about 1024 bits.
		BigInteger p = BigInteger.probablePrime(512, random), q = BigInteger.probablePrime(512, random);
		AccountAppealClient.rsaExponent = BigInteger.valueOf(65537);
		AccountAppealClient.rsaModulus = p.multiply(q);
		// The private exponent, e's inverse mod (p-1)(q-1); the server deciphers with it what the
		// client enciphers with the public exponent and modulus.
		BigInteger d = AccountAppealClient.rsaExponent.modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));
		// A port that names a world in the lobby reply (StandInServer.WORLD_PORT_BASE and above).
		for (int tries = 0; tries < 100 && (stand == null || stand.server.getLocalPort() < StandInServer.WORLD_PORT_BASE); tries++) {
			if (stand != null)
				stand.server.close();
			// Port 0 lets the system pick a free port.
			stand = new StandInServer(cache.resolve("files").toFile(), 0, AccountAppealClient.rsaModulus, d);
		}
		stand.startX = X;
		stand.startY = Y;
		// A daemon thread, so a server still waiting on accept does not keep the JVM running.
		Thread serving = new Thread(stand::run, "stand-in");
		serving.setDaemon(true);
		serving.start();
		int port = stand.server.getLocalPort();
		// The lobby, login and game addresses all name the one server and port.
		ServerSelection.activeServer = WorldData.lobbyServer = ItemManager.loginServer
				= WorldData.currentWorld = client.serverAt("localhost", port, port);
		LoginState.reconnecting = false;
		LoginState.elapsed = 0;
		LoginState.stage = 1209699701; // idle (3)
		LoginState.username = LoginState.password = null; // none from an earlier login
		client.infoReported = false; // no frame packets sent yet
		client.gameState = 10 * 1354732459; // loading, then the login screen as the loader's last stage enters it
		AsyncOutputBuffer.handleStateChange(17, 0);
	}

	@AfterEach
	void restore() throws IOException {
		// Both client connections are closed before the server socket.
		LoginState.connection.closeChannel(0);
		client.lobbyConnection.closeChannel(0);
		stand.server.close();
		// The tick attaches this queue to a stream only once connected, so the stream may still be
		// null.
		SocketRequestQueue queue = (SocketRequestQueue) Clock.keyA;
		if (queue.socketStream != null)
			queue.socketStream.close(0);
		TransparencySource.lighting = (Lighting) saved[0];
		// The renderer is disposed before the field is overwritten, since disposeAll acts on the
		// one still set.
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
		LoginState.username = (String) saved[19];
		LoginState.password = (String) saved[20];
		DefaultFontHolder.font = (SpriteLoadRequest) saved[21];
		// The mouse the start made is shut down before the saved one is put back.
		RequestQueue.mouse.shutdown(0);
		RequestQueue.mouse = (MouseInput) saved[22];
		RequestQueue.inputSource = (MouseInput) saved[23];
		ColorTable2.configDefinition = (ConfigDefinition) saved[24];
		WorldData.selectedWorld = (ServerAddress) saved[25];
		ReportedException.errorUser = (String) saved[26];
		TimeSync.timeOffset = (Long) saved[27];
		client.infoReported = (Boolean) saved[28];
		LightingFlags.scriptArchive = (ArchiveStore) saved[29];
		ClientStaticCache.sequenceCache = (ReferenceCache) saved[30];
		ClientStaticCache.sequences = (ReferenceCache) saved[31];
		client.gameState = savedState;
		client.rootInterface = savedRoot;
		LoginState.stage = savedStage;
		client.wobbleA = savedOffsets[0];
		client.wobbleB = savedOffsets[1];
		client.wobbleC = savedOffsets[2];
		client.cameraYaw = savedOffsets[3];
		client.cameraZoom = savedOffsets[4];
		client.angleJitter = savedOffsets[5];
		// These were not saved: they are cleared, or set back from the counts saved above.
		PixelSpriteHolder.localPlayer = null;
		client.players[INDEX] = null;
		PlayerSync.playerCount = savedLists[0];
		PlayerSync.npcCount = savedLists[1];
		RenderContext2.active = null;
		SceneUtils.sceneTilesLoaded = false;
	}

	// catches: the login screen not resting in 17 through the tick or its timer hook not run there,
	// the login screen's op not starting the lobby login with the name and password, the
	// lobby reply not read as the client reads it (or no local player to read it into), no move
	// from the lobby to the game login, the stand-in's answers not read as the client reads them
	// (the variables block, the reply block, the enciphered opcode, the initial state, the region
	// block), the region event never taken or never built, no move into state 0, the base or the
	// local player's steps not from the packet, the scene not over the renderer's ground, the
	// frame's packets sent before the game, the game tick or the game's frame not running in it
	@Test
	void theLoginScreensOpLogsInThroughTheLobbyAndTheGameLoginBuildsTheRegionAndEntersTheGame() throws Exception {
		client c = new client();
		c.renderFrame(0); // the login screen's timer hook runs the login op
		assertEquals(3, client.gameState * 906940163);
		assertEquals(135, LoginState.loginMode * 1726522359);
		// Ticks run for at most 5 seconds until state 0, sleeping 2 ms between them so the server
		// thread can answer. Every tick before state 0 must leave infoReported false.
		for (long end = System.currentTimeMillis() + 5000; client.gameState * 906940163 != 0 && System.currentTimeMillis() < end; Thread.sleep(2)) {
			c.renderFrame(0);
			assertTrue(client.gameState * 906940163 == 0 || !client.infoReported, "frame packets before the game");
		}
		assertEquals(0, client.gameState * 906940163);
		// The lobby reply: the name the login sent, and the stand-in as the current world (loopback, its port).
		assertEquals("player", ReportedException.errorUser);
		int port = stand.server.getLocalPort();
		// The world id is the port less WORLD_PORT_BASE, which the port loop keeps at zero or
		// above.
		assertEquals(port - StandInServer.WORLD_PORT_BASE, WorldData.currentWorld.worldId * -673119315);
		assertEquals(stand.server.getInetAddress().getHostAddress(), WorldData.currentWorld.host);
		assertEquals(port, WorldData.currentWorld.port * -1865872495);
		MapScene map = client.sceneManager;
		RenderContext2 scene = map.getScene((byte) 0);
		assertNotNull(scene);
		// With the base half a scene back, the local player's first step is X - baseX, Y - baseY.
		int baseX = X - StartObjects.SCENE_SIZE / 2, baseY = Y - StartObjects.SCENE_SIZE / 2;
		assertEquals(baseX + "," + baseY, base());
		assertEquals(4, scene.heightMaps.length);
		assertInstanceOf(PlainTileGrid.class, scene.heightMaps[3]);
		assertEquals(0, scene.heightMaps[0].getHeight(104, 104, 0)); // no map data: flat
		Player player = PixelSpriteHolder.localPlayer;
		assertSame(client.players[INDEX], player);
		assertSame(scene, player.renderContext);
		assertEquals((X - baseX) + "," + (Y - baseY), player.pathX[0] + "," + player.pathY[0]);
		// A tile's world x is its tile x times 512 plus 256: tile 14 gives 14 * 512 + 256 = 7424.
		assertEquals(((X - baseX) << 9) + 256, (int) player.computeWorldTransform().position.x);
		assertTrue(SceneUtils.sceneTilesLoaded);
		// In the game: each tick runs the game tick (the idle count grows), each frame the game's frame.
		int idle = client.inactiveTicks * 691376027;
		c.renderFrame(0);
		c.renderFrame(0);
		assertEquals(idle + 2, client.inactiveTicks * 691376027);
		assertTrue(client.infoReported, "no frame packets in the game");
		// Cleared so that only the frame drawn next can set it.
		client.lastRedrawCycle = 0;
		c.tickGame(0);
		assertEquals(2017097739 * client.cycle, client.lastRedrawCycle);
	}

	static PacketBuffer block(int baseX, int baseY) {
		// Base x, then base y, each two bytes high byte first: 96 is 0, 96.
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
		// The base starts at 100, 200; the block's 96, 190 moves it back by 4 and 10, so each step
		// moves forward by 4 and 10: player 10, 12 to 14, 22; npc 20, 22 to 24, 32 and 21 to 25.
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

			// A layer with no data: the build that follows must keep the base and the steps, yet
			// make a new scene.
			client.sceneManager.addLayer(new ClientScriptHelper2(TextureFlags.defaultFlags, null), 0);
			RegionBuild.buildPending();
			assertEquals("96,190", base());
			assertEquals("14,22 24,32", player.pathX[0] + "," + player.pathY[0] + " " + npc.pathX[0] + "," + npc.pathY[0]);
			assertNotNull(client.sceneManager.getScene((byte) 0));
			assertTrue(scene != client.sceneManager.getScene((byte) 0), "no new scene");
			assertSame(client.sceneManager.getScene((byte) 0), npc.renderContext);
			assertEquals(null, client.eventQueue.takeRegionEvent(0));
		} finally {
			// Cleared even when an assertion fails, so that no later test sees this npc.
			client.npcTable.clear(0);
		}
	}
}
