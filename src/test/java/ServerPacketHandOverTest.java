import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The game server's packets as the game tick takes them (ModelRecordStore.runGameTick ->
 * FileUtils.processPendingPacket -> NativeLibrary.processQueue), from a local server socket on
 * the game connection: a ciphered opcode, the size where the kind sends one, the payload, which
 * processQueue hands to its reader. Opcodes, sizes and layouts are ServerPacketTypes' (chosen).
 */
class ServerPacketHandOverTest {
	/**
	 * Both ends seed an IsaacCipher from these, so the server's and the client's opcode streams
	 * stay in step; each cipher gets its own copy of the array.
	 */
	static final int[] SEEDS = { 11, 22, 33, 44 };
	/** How a kind's size goes ahead of its payload: none (fixed size), one byte or two. */
	static final int FIXED = 0, BYTE = 1, SHORT = 2;
	/**
	 * The reflection check names this field, and its value comes back in the answer.
	 */
	static int probe = 4321; // read by the reflection check

	ServerSocket listener;
	Socket serverSide;
	OutputStream toClient;
	IsaacCipher serverCipher;

	@BeforeAll
	static void start() throws Exception {
		// These are the machine values read before settings are built, as in SettingsFileTest.
		Config.osName = "linux";
		SystemArch.arch = "amd64";
		StartObjects.create();
		// The actors' slot arrays are sized by the cache's lighting file: an empty one, no loader.
		TransparencySource.lighting = allocate(Lighting.class);
	}

	/** An object made without its constructor, whose loaders the test has not. */
	static <T> T allocate(Class<T> type) throws Exception {
		return type.cast(GameTickFixture.blank(type));
	}

	ModelBufferSettings savedSettings;
	ClientOutputQueue savedConnection;

	@BeforeEach
	void connect() throws Exception {
		savedSettings = SettingsHolder.settings;
		SettingsHolder.settings = new ModelBufferSettings(ClientMode.MAIN, 0); // the npcs' shading reads it
		new MapScene(4, 104, 104, null).install();
		// Port 0 takes any free port; the loopback listener accepts the one client socket opened
		// next.
		listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Socket clientSide = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
		serverSide = listener.accept();
		toClient = serverSide.getOutputStream();
		savedConnection = client.connection;
		client.connection = new ClientOutputQueue(); // the game connection, as the login leaves it
		client.connection.socket = ReferenceCache2.wrapSocket(clientSide, 2000, 0);
		// The login gives both ends ciphers from the same seeds (NodeList, stage 91).
		client.connection.inBuffer.setKeyProviderWithFlag(new IsaacCipher(SEEDS.clone()), 0);
		serverCipher = new IsaacCipher(SEEDS.clone());
	}

	@AfterEach
	void close() throws Exception {
		SettingsHolder.settings = savedSettings;
		client.connection.socket.close(0);
		client.connection = savedConnection;
		serverSide.close();
		listener.close();
	}

	/** Big-endian bytes, shorts, ints and zero-ended texts. */
	static class Out extends ByteArrayOutputStream {
		Out b(int... v) { for (int x : v) write(x); return this; }
		/**
		 * ByteArrayOutputStream.write keeps only the low 8 bits, so a short goes high byte first:
		 * 0x1234 gives 0x12, 0x34.
		 */
		Out s(int... v) { for (int x : v) b(x >> 8, x); return this; }
		/**
		 * The unsigned shift keeps the top half positive before the int is split into two shorts.
		 */
		Out i(int... v) { for (int x : v) s(x >>> 16, x & 0xffff); return this; }
		/**
		 * Each char goes as one byte, so only chars below 256 survive; a zero ends the text.
		 */
		Out str(String v) { for (char c : v.toCharArray()) write(c); return b(0); }
		Out bits(String... passes) { // each pass starts on a whole byte
			for (String pass : passes) {
				int value = 0, n = 0;
				// A pass is padded with zeros to a whole byte: "1101" becomes 11010000.
				for (char c : (pass + "0000000").substring(0, (pass.length() + 7) / 8 * 8).toCharArray()) {
					value = value << 1 | (c - '0');
					if (++n % 8 == 0) { write(value); value = 0; }
				}
			}
			return this;
		}
	}

	void send(int opcode, int sizeMode, Out payload) throws Exception {
		byte[] p = payload.toByteArray();
		// The opcode is enciphered by adding the cipher's next value, and write cuts the sum to a
		// byte. Every packet must draw exactly one value, in the client's order.
		Out packet = new Out().b(opcode + serverCipher.nextInt(0));
		if (sizeMode == BYTE)
			packet.b(p.length);
		else if (sizeMode == SHORT)
			packet.s(p.length);
		packet.write(p);
		toClient.write(packet.toByteArray());
		toClient.flush();
	}

	/** One packet taken as the tick's loop takes it: processQueue until it has a whole one. */
	static void take() throws Exception {
		// A packet that never arrives whole fails after 2 seconds instead of hanging.
		long end = System.currentTimeMillis() + 2000;
		while (!NativeLibrary.processQueue(client.connection, 0)) {
			assertTrue(System.currentTimeMillis() < end, "no whole packet");
			Thread.sleep(1);
		}
	}

	static void put(int index, Npc npc) {
		client.trackedEntities.putNode(new EntityNode(npc), index);
	}

	@Test // catches: player info not reaching the movement passes and update blocks, or its length check
	void playerInfoMovesTheListedPlayerAndMustBeReadToItsEnd() throws Exception {
		Player player = new Player(null);
		player.teleport(10, 10, 0);
		client.players[5] = player;
		PlayerSync.playerIndices[0] = 5;
		// The count is stored encoded; this value decodes to 1.
		PlayerSync.playerCount = -948291789; // one listed player
		PlayerSync.npcCount = 0;
		PlayerSync.updateFlags[5] = 0;
		try {
			// Listed, an update block follows, one step east (4); the block's mask is 0.
			send(1, SHORT, new Out().bits("1" + "1" + "01" + "100" + "0").b(0));
			take();
			assertEquals(11, player.pathX[0]);
			assertEquals(10, player.pathY[0]);
			// lastPacketType is the kind just taken; its id is stored encoded.
			assertEquals(1, client.connection.lastPacketType.id * 321320577);
			// The next has a byte no pass reads (the other 2046 slots are skipped in pass 4).
			send(1, SHORT, new Out().bits("1" + "0" + "01" + "110", "0" + "11" + "11111111101").b(9));
			RuntimeException e = assertThrows(RuntimeException.class, ServerPacketHandOverTest::take);
			assertEquals("3 4", e.getMessage());
			// The steps were applied before the length check threw: x stays 11 and y has moved to
			// 11.
			assertEquals(11, player.pathX[0]);
			assertEquals(11, player.pathY[0]);
		} finally {
			client.players[5] = null;
			PlayerSync.playerCount = 0;
			PlayerSync.npcCount = 0;
		}
	}

	@Test // catches: npc info not reaching the kept-npc bits, the new npcs or the removals
	void npcInfoAddsStepsAndDropsNpcs() throws Exception {
		ObjectLoader savedLoader = PlaybackStatus.objectLoader;
		Player savedLocal = PixelSpriteHolder.localPlayer;
		Player local = new Player(null);
		local.teleport(40, 40, 0);
		PixelSpriteHolder.localPlayer = local;
		PlaybackStatus.objectLoader = WorldDefinitionDecodeTest.npcLoader(ClientMode.PRIMARY, true,
				new WorldDefinitionDecodeTest.Out().b(2).str("Guard").b(0).toByteArray());
		try {
			// None kept; new npc 7 of definition 0 at (+3, -2), then the end of the list (32767).
			send(2, SHORT, new Out().bits("00000000" + "000000000000111" + "0000000000000000" + "00011" + "11110"
					+ "111111111111111"));
			take();
			// The new npc is tracked under the index 7 given in the packet.
			ObjectNode node = (ObjectNode) client.trackedEntities.findNode(7);
			Npc npc = (Npc) node.value;
			assertEquals("Guard", npc.name);
			// The npc is placed relative to the local player at (40, 40): 40 + 3 = 43 and 40 - 2 =
			// 38.
			assertEquals(43, npc.pathX[0]);
			assertEquals(38, npc.pathY[0]);
			assertEquals(1, client.entityIndexCount * 454145475);
			// Large view: kept and walks one step north (code 0), no new npc.
			send(3, SHORT, new Out().bits("00000001" + "1" + "01" + "000" + "0" + "111111111111111"));
			take();
			assertEquals(43, npc.pathX[0]);
			assertEquals(39, npc.pathY[0]);
			assertEquals(1, client.entityIndexCount * 454145475);
			// None kept: npc 7 leaves.
			send(2, SHORT, new Out().bits("00000000" + "111111111111111"));
			take();
			assertNull(client.trackedEntities.findNode(7));
			assertEquals(0, client.entityCount * -1221056967);
		} finally {
			// The tracked npcs and the counts are statics, so they are cleared for the other
			// tests.
			client.trackedEntities.clearNodes(0);
			client.entityIndexCount = 0;
			client.entityCount = 0;
			java.util.Arrays.fill(client.entityNodes, null);
			PlaybackStatus.objectLoader = savedLoader;
			PixelSpriteHolder.localPlayer = savedLocal;
		}
	}

	/** The game's ticks (GameTickFixture) on this test's connection, its packets enciphered with the fixture's cipher. */
	GameTickFixture game() throws Exception {
		ClientOutputQueue connection = client.connection;
		GameTickFixture game = new GameTickFixture();
		// The fixture's cipher enciphers what the tick sends, so the answer's opcode uses it.
		connection.cipher = game.queue.cipher;
		// All three queue fields point at this one connection, so whichever one the tick writes to
		// reaches the socket.
		client.connection = client.outputQueueA = client.outputQueueB = connection;
		return game;
	}

	@Test // catches: a reflection check not queued for the tick's answer, read off its layout, or answered without what was written
	void reflectionCheckIsQueuedAndAnsweredOnTheNextTick() throws Exception {
		// The id 1234 is followed by two entries: a field of this class, then a field of a runtime
		// class.
		send(4, SHORT, new Out().b(2).i(1234)
				.b(0).str("ServerPacketHandOverTest").str("probe")
				.b(0).str("java.lang.Integer").str("MAX_VALUE"));
		take();
		assertTrue(Transform.isReflectionLoaded((byte) 0));
		GameTickFixture game = game();
		try {
			game.tick(); // queues the answer and sends what it queued
		} finally {
			game.restore();
		}
		serverSide.setSoTimeout(2000);
		java.io.DataInputStream answer = new java.io.DataInputStream(serverSide.getInputStream());
		// As on the way in, the opcode goes out as its number plus the sending cipher's next
		// value, cut to a byte.
		assertEquals((byte) (974300415 * ValueKind.PROGRESSIVE_POLL.ordinal + new IsaacCipher(new int[4]).nextInt(0)), answer.readByte());
		// Worked: id 4 bytes + status 1 + value 4 + status 1 = 10; the refused entry sends no
		// value.
		assertEquals(10, answer.readUnsignedByte(), "the length counts the entries");
		assertEquals(1234, answer.readInt());
		assertEquals(0, answer.readByte());
		assertEquals(4321, answer.readInt());
		assertEquals(-2, answer.readByte(), "a class of the runtime's own is refused");
		// Once the check is answered it is no longer loaded.
		assertFalse(Transform.isReflectionLoaded((byte) 0));
	}

	@Test // catches: a region packet in the game dropped, not moving the base or not rebuilding the scene
	void regionPacketsInTheGameMoveTheBaseAndRebuildTheScene() throws Exception {
		GameTickFixture game = game();
		try {
			RenderContext2 scene = null;
			for (int[] region : new int[][] { { 0, 8, 4 }, { 20, 6, 4 } }) {
				send(region[0], SHORT, new Out().s(region[1], region[2]));
				String base = region[1] + "," + region[2];
				// This ticks until the base shows the new region or 2 seconds pass, since taking
				// the packet and building the region may fall on different ticks.
				for (long end = System.currentTimeMillis() + 2000; !base.equals(GameRegionLoginTest.base()) && System.currentTimeMillis() < end; Thread.sleep(1))
					game.tick(); // takes the packet, then builds its region
				assertEquals(base, GameRegionLoginTest.base());
				assertNotNull(client.sceneManager.getScene((byte) 0));
				// The old scene is read before the assignment, so this compares the previous scene
				// with the new one; on the first region the previous one is null.
				assertNotSame(scene, scene = client.sceneManager.getScene((byte) 0), "no new scene");
			}
		} finally {
			game.restore();
			// This is reset so later tests do not see the tiles as loaded.
			SceneUtils.sceneTilesLoaded = false;
		}
	}

	@Test // catches: messages not added to their channel, names or text misread
	void gameAndChatMessagesReachTheChatHistory() throws Exception {
		HuffmanCodec saved = StringCodec2.codec;
		// Message text is Huffman-coded; this codec is used both to write the text here and to
		// read it in the client.
		StringCodec2.codec = new HuffmanCodec(ChatTextCodecTest.codeLengths());
		ResourceRequest.clearCaches(0);
		try {
			PacketBuffer text = new PacketBuffer(100);
			StringCodec2.writeString(text, "Welcome");
			// A game message is type 0, flags 0 and three empty names; the coded text follows.
			Out game = new Out().b(0, 0).str("").str("").str("");
			// position is stored encoded; decoded, it is the count of coded bytes written.
			game.write(text.data, 0, text.position * -1961774223);
			send(5, BYTE, game);
			take();
			text = new PacketBuffer(100);
			StringCodec2.writeString(text, "hello there");
			Out chat = new Out().b(2, 1).str("<img=0>Zezima").str("Zezima").str("zezima");
			chat.write(text.data, 0, text.position * -1961774223);
			send(5, BYTE, chat);
			take();
			assertEquals("Welcome", ChatHistoryTest.line(0, 0).text());
			ChatHistoryTest.Line line = ChatHistoryTest.line(2, 0);
			assertEquals(1, line.flags());
			assertEquals("<img=0>Zezima", line.name());
			assertEquals("Zezima", line.formatted());
			assertEquals("zezima", line.plain());
			assertEquals("hello there", line.text());
		} finally {
			ResourceRequest.clearCaches(0);
			StringCodec2.codec = saved;
		}
	}

	@Test // catches: a sub-interface not opened in its component with its interface and type, or not closed
	void subInterfaceOpensInItsComponentAndCloses() throws Exception {
		Panel[] savedPanels = ComponentRef.panels;
		boolean[] savedCached = ComponentRef.groupCached;
		ArchiveStore savedArchive = InterfaceStore.archive;
		// Interface 5's component 0 and interface 7, loaded.
		ComponentRef box = new ComponentRef(), inner = new ComponentRef();
		// A component id holds the interface in its high 16 bits, and the id is stored encoded.
		box.id = -1495702659 * (5 << 16);
		inner.id = -1495702659 * (7 << 16);
		ComponentRef.panels = new Panel[8];
		ComponentRef.panels[5] = new Panel(false, new ComponentRef[] { box });
		ComponentRef.panels[7] = new Panel(false, new ComponentRef[] { inner });
		ComponentRef.groupCached = new boolean[8];
		ComponentRef.groupCached[5] = ComponentRef.groupCached[7] = true;
		InterfaceStore.archive = WorldDefinitionDecodeTest.store(Map.of());
		int component = 5 << 16;
		try {
			// The payload is the target component, then interface 7 and type 1.
			send(6, FIXED, new Out().i(component).s(7).b(1));
			take();
			OptionTarget open = (OptionTarget) client.openInterfaces.get(component);
			// The open entry's baseX holds the interface and its baseY the type, both encoded.
			assertEquals(7, open.baseX * 7549287);
			assertEquals(1, open.baseY * -424580571);
			send(7, FIXED, new Out().i(component));
			take();
			assertNull(client.openInterfaces.get(component));
			assertNull(ComponentRef.panels[7], "the closed interface is unloaded");
		} finally {
			client.openInterfaces.clearNodes(0);
			ComponentRef.panels = savedPanels;
			ComponentRef.groupCached = savedCached;
			InterfaceStore.archive = savedArchive;
		}
	}

	@Test // catches: an inventory slot set in the wrong inventory, set or slot, or a clear that misses
	void inventorySlotsAreSetAndClearedPerSet() throws Exception {
		try {
			// Inventory 93, set 0, slot 3, item 995, count 1000. Both packets are sent before
			// either is taken, so they queue in the socket and are taken in order.
			send(8, FIXED, new Out().s(93).b(0).s(3).i(995, 1000));
			send(8, FIXED, new Out().s(93).b(1).s(0).i(4151, 1));
			take();
			take();
			assertEquals(1000, ItemContainer.getValue(93, 3, false));
			assertEquals(995, ContainerLookup.lookupCachedSub(93, false, 0).slotKeys[3]);
			assertEquals(1, ItemContainer.getValue(93, 0, true));
			send(9, FIXED, new Out().s(93).b(0));
			take();
			assertEquals(0, ItemContainer.getValue(93, 3, false));
			// A cleared slot holds -1 as its item and 0 as its count.
			assertEquals(-1, ContainerLookup.lookupCachedSub(93, false, 0).slotKeys[3]);
			assertEquals(1, ItemContainer.getValue(93, 0, true), "the secondary set is kept");
		} finally {
			ItemContainer.subsByKey.clearNodes(0);
		}
	}

	@Test // catches: a stat's current or base value not set, or set on another stat
	void statSetsCurrentAndBaseValues() throws Exception {
		ClientVarp saved = ScriptTables.clientVarp;
		// ClientVarp's loader sizes it by the stats, so it is made without its constructor and
		// given its three trackers by hand.
		ScriptTables.clientVarp = allocate(ClientVarp.class); // the loader sizes it by the stats
		ScriptTables.clientVarp.trackers = new StatTracker[3];
		for (int i = 0; i < 3; i++)
			ScriptTables.clientVarp.trackers[i] = new StatTracker(new ExperienceTable(0, 99, false, false, 0), false);
		try {
			// Stat 2, value 83, base 7.
			send(10, FIXED, new Out().b(2).i(83).b(7));
			take();
			assertEquals(83, ScriptTables.clientVarp.getCurrentValue(2));
			assertEquals(2, ScriptTables.clientVarp.getTargetValue(2, 0), "the level of 83 xp");
			assertEquals(7, ScriptTables.clientVarp.getBaseValue(2));
			assertEquals(0, ScriptTables.clientVarp.getCurrentValue(1));
		} finally {
			ScriptTables.clientVarp = saved;
		}
	}

	@Test // catches: a camera setting not reaching the camera, read off its layout, or applied when refused
	void cameraPacketsSetTheCameraWhileItTakesThem() throws Exception {
		CameraController saved = CameraSystem.camera;
		CameraController camera = CameraSystem.camera = new CameraEngine(null);
		try {
			send(11, FIXED, new Out().b(0));
			send(12, FIXED, new Out().i(100, -200, 300));
			send(13, FIXED, new Out().i(1, 2, 3));
			send(15, FIXED, new Out().s(60, 9000));
			send(16, FIXED, new Out().s(4096, 2048));
			send(17, FIXED, new Out().b(1, 0));
			// Six packets were sent, and each take hands over one in the order sent.
			for (int i = 0; i < 6; i++)
				take();
			assertSame(CacheReset.DEFAULT, camera.trackingMode);
			assertEquals("100.0,-200.0,300.0", camera.focus.x + "," + camera.focus.y + "," + camera.focus.z);
			assertEquals("1.0,2.0,3.0", camera.lookOffset.x + "," + camera.lookOffset.y + "," + camera.lookOffset.z);
			assertEquals("60.0,9000.0", camera.minZoom + "," + camera.maxZoom);
			// Angles run 16384 units to a turn, so 4096 gives π/2 and 2048 gives π/4.
			assertEquals(Math.PI / 2, camera.pitchLimit, 1e-6, "a quarter turn");
			assertEquals(Math.PI / 4, camera.yawLimit, 1e-6);
			assertTrue(camera.yawLocked);
			assertFalse(camera.pitchLocked);
			// The lerp is for the camera that blends between two points (not fixed).
			camera.setVisibility(VisibilityCheck.FALLBACK, 0);
			send(14, FIXED, new Out().i(5, 6, 7).s(1500));
			take();
			assertEquals("5.0,6.0,7.0", camera.lerpTo.x + "," + camera.lerpTo.y + "," + camera.lerpTo.z);
			// The time is sent in milliseconds and kept in seconds: 1500 gives 1.5.
			assertEquals(1.5F, camera.lerpFromTime);
			// In the other tracking mode the camera refuses the server's settings.
			send(11, FIXED, new Out().b(1));
			take();
			send(15, FIXED, new Out().s(1, 2));
			// The refused setting throws, and minZoom keeps 60.
			assertThrows(GridException.class, ServerPacketHandOverTest::take);
			assertEquals(60.0F, camera.minZoom);
		} finally {
			CameraSystem.camera = saved;
		}
	}

	@Test // catches: npc steps queued in the wrong direction or move type, or a move not queued or snapped
	void npcStepsAreQueuedAndAMoveWalksOrSnaps() throws Exception {
		Npc npc = new Npc(null);
		npc.walkTo(0, 20, 20, true, 1, 0);
		put(9, npc);
		try {
			// North (code 0) walking, then east (code 2) running.
			send(18, BYTE, new Out().s(9).b(0, MoveMode.NORMAL.id, 2, MoveMode.FAST.id));
			take();
			// Two steps are queued with the newest at index 0: north to (20, 21), then east to
			// (21, 21).
			assertEquals(2, npc.stepA * -906131483);
			assertEquals("21,21", npc.pathX[0] + "," + npc.pathY[0]);
			assertEquals("20,21", npc.pathX[1] + "," + npc.pathY[1]);
			assertEquals(MoveMode.FAST.id, npc.pathMoveTypes[0]);
			assertEquals(MoveMode.NORMAL.id, npc.pathMoveTypes[1]);
			// Three tiles on, on level 1: queued.
			send(19, FIXED, new Out().s(9).b(1).s(24, 21).b(0));
			take();
			// The move adds one step to the queue, making 3.
			assertEquals(3, npc.stepA * -906131483);
			assertEquals("24,21", npc.pathX[0] + "," + npc.pathY[0]);
			assertEquals(1, npc.level);
			// Snapped: the queue is dropped and it stands on the tile.
			send(19, FIXED, new Out().s(9).b(0).s(50, 60).b(1));
			take();
			assertEquals(0, npc.stepA * -906131483);
			assertEquals("50,60", npc.pathX[0] + "," + npc.pathY[0]);
			// The world position is the tile times 512.
			assertEquals(50 * 512, (int) npc.computeWorldTransform().position.x);
		} finally {
			client.trackedEntities.clearNodes(0);
		}
	}

	@Test // catches: a packet handed over before all of it came, or an opcode outside the table taken
	void aPacketIsTakenOnlyWholeAndAnUnknownOpcodeIsRefused() throws Exception {
		try {
			// Kind 8's payload is 13 bytes (2 + 1 + 2 + 4 + 4); only the opcode and 4 of those
			// bytes are written first.
			toClient.write(8 + serverCipher.nextInt(0));
			toClient.write(new byte[] { 0, 93, 0, 0 });
			toClient.flush();
			Thread.sleep(50);
			// Nothing is handed over or applied while the rest of the payload is missing.
			assertFalse(NativeLibrary.processQueue(client.connection, 0));
			assertEquals(0, ItemContainer.getValue(93, 0, false));
			// The rest of the payload: slot 0, item 1, count 5.
			toClient.write(new byte[] { 0, 0, 0, 0, 1, 0, 0, 0, 5 });
			toClient.flush();
			take();
			assertEquals(5, ItemContainer.getValue(93, 0, false));
			send(104, FIXED, new Out()); // an opcode no kind has
			assertThrows(IllegalStateException.class, ServerPacketHandOverTest::take);
		} finally {
			ItemContainer.subsByKey.clearNodes(0);
		}
	}
}
