import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The loading stages as each tick (client.renderFrame) runs them (TaskRunner.updateLoadingProgress):
 * the first stage makes the ArchiveCache, which asks the update server for the master index
 * (255/255); once it is in and its RSA-signed digest checks out, the stage makes the renderer and
 * the config, sprite and map archives. The config stage then waits for those archives' reference
 * tables (255/id, checked against the index's CRC and digest). Each move shows the ended stage's
 * end percent (5, then 10). The update server is a local ServerSocket that client.pollUpdateServer
 * attaches to; the RSA key pair is made here and put where the client reads its public key.
 */
class LoadingStagesTest {
	ServerSocket server;
	Object[] saved;
	/**
	 * Read when the test instance is made, before pointTheLoaderAtALocalServer changes them.
	 */
	int savedState = client.gameState, savedPercent = ChatInput.percent;
	// The loader's stage as each request that serve answers came in (in the order of its ids): the
	// answer may be taken before the test looks, so the stage is read before the answer goes out.
	List<LoaderStage> stageAsked = new CopyOnWriteArrayList<>();

	@BeforeEach
	void pointTheLoaderAtALocalServer() throws IOException {
		// Port 0 takes any free port; its number is read back into the server address below.
		server = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
		// Every static the setup or the loader replaces. restore puts them back by the same
		// indexes, 0 to 12.
		saved = new Object[] {Clock.keyA, ServerSelection.activeServer, AccountAppealClient.rsaExponent, AccountAppealClient.rsaModulus,
				SettingsHolder.settings, client.cameraController, client.connection, GameLoader.stages, StageHolder.currentStage,
				SessionState.loadTask, PlaybackStatus.archiveCache, ModelCache.archiveIndexes, RenderContext.renderer};
		Config.osName = "linux"; SystemArch.arch = "amd64"; // as Config.configureRuntime reads them, before settings are built
		SettingsHolder.settings = new ModelBufferSettings(ClientMode.MAIN, 0);
		client.cameraController = new MapScene(4, 104, 104, null);
		StartObjects.create();
		client.connection = new ClientOutputQueue(); // not connected, as while loading
		ServerSelection.activeServer = new ServerAddress();
		ServerSelection.activeServer.host = server.getInetAddress().getHostAddress();
		ServerSelection.activeServer.port = server.getLocalPort() * 652154225; // the inverse of openSocket's multiplier
		Clock.keyA = new SocketRequestQueue();
		GameLoader.stages = null; // the loader starts over, as after resetLoaderA
		PlaybackStatus.archiveCache = null; ModelCache.archiveIndexes = null;
		SessionState.loadTask = new LoadTask(); // its thread (the drawing) is not started
		// The percent starts at 0 so the assertions see only the loader's moves.
		ChatInput.percent = 0; client.gameState = 10 * 1354732459;
	}

	@AfterEach
	void restore() throws IOException {
		// Closing the loader's socket ends serve's read. Closing the server then ends its accept
		// loop, which checks isClosed.
		if (((SocketRequestQueue) Clock.keyA).socketStream != null)
			((SocketRequestQueue) Clock.keyA).socketStream.close(0);
		server.close();
		Clock.keyA = (RequestQueue) saved[0]; ServerSelection.activeServer = (ServerAddress) saved[1];
		AccountAppealClient.rsaExponent = (BigInteger) saved[2]; AccountAppealClient.rsaModulus = (BigInteger) saved[3];
		SettingsHolder.settings = (ModelBufferSettings) saved[4]; client.cameraController = (MapScene) saved[5];
		client.connection = (ClientOutputQueue) saved[6]; GameLoader.stages = (LoaderStage[]) saved[7];
		StageHolder.currentStage = (LoaderStage) saved[8]; SessionState.loadTask = (LoadTask) saved[9];
		PlaybackStatus.archiveCache = (ArchiveCache) saved[10]; ModelCache.archiveIndexes = (ArchiveLoader[]) saved[11];
		RenderContext.renderer = (RenderSettings) saved[12]; client.gameState = savedState; ChatInput.percent = savedPercent;
	}

	/** The index (count, 80-byte entries: CRC, revision, 2 ints, digest; signed 1 + digest) naming an empty table for archives the first stages read. */
	static Map<Integer, byte[]> indexAndTables() {
		// A fixed seed gives the same 512-bit primes on every run, so the key and the signature
		// repeat.
		Random random = new Random(7);
		BigInteger p = BigInteger.probablePrime(512, random), q = BigInteger.probablePrime(512, random);
		AccountAppealClient.rsaExponent = BigInteger.valueOf(65537);
		AccountAppealClient.rsaModulus = p.multiply(q);
		// Private exponent d = e^-1 mod (p-1)(q-1), used only here to sign. The client reads only
		// e and the modulus.
		BigInteger d = AccountAppealClient.rsaExponent.modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));
		// protocol 6, revision 0, named, no groups; stored (compression 0, length 8) in its container
		byte[] table = {6, 0, 0, 0, 0, 1, 0, 0}, container = {0, 0, 0, 0, 8, 6, 0, 0, 0, 0, 1, 0, 0};
		int archives = VisibilityCheck.getArchiveCount(0);
		byte[] entries = new byte[1 + archives * 80];
		// A count byte, then one 80-byte entry per archive at offset 1 + id * 80; archives not set
		// stay all zero.
		entries[0] = (byte) archives;
		Map<Integer, byte[]> files = new HashMap<>();
		for (EnumKind kind : new EnumKind[] {EnumKind.config, EnumKind.configFallback, EnumKind.sprites, EnumKind.maps}) {
			// The CRC and digest are taken over the container bytes (the 5-byte header plus the
			// table), not the bare table.
			ByteBuffer.wrap(entries, 1 + kind.getId((byte) 0) * 80, 80).putInt(ThreadUtil.calculateCrc(container, container.length, 0))
					.putInt(0).putInt(0).putInt(0).put(ChecksumUtil.digest(container, 0, container.length, 0));
			files.put(kind.getId((byte) 0), table);
		}
		// The signed block is a 1 followed by the 64-byte digest of the entries: 65 bytes.
		byte[] block = ByteBuffer.allocate(65).put((byte) 1).put(ChecksumUtil.digest(entries, 0, entries.length, 0)).array();
		// Raw RSA, block^d mod n. The signature is appended after the entries with no length in
		// front.
		byte[] signature = new BigInteger(1, block).modPow(d, AccountAppealClient.rsaModulus).toByteArray();
		files.put(255, ByteBuffer.allocate(entries.length + signature.length).put(entries).put(signature).array());
		return files;
	}

	/** Answers the requests of archive 255 it has files for, connection after connection (a first answer goes out once); returns the ids asked. */
	List<Integer> serve(Map<Integer, byte[]> files, Map<Integer, byte[]> firstAnswers) {
		List<Integer> asked = new CopyOnWriteArrayList<>();
		Thread thread = new Thread(() -> {
			// Accepts again after each connection ends, so a loader that reconnects is still
			// answered.
			while (!server.isClosed())
				try (Socket peer = server.accept()) {
					DataInputStream in = new DataInputStream(peer.getInputStream());
					// The key starts at 0, so replies sent before a key message go out unchanged.
					for (byte[] message = new byte[6], key = {0};;) {
						in.readFully(message);
						// Each request is 6 bytes: the type, the archive, then the file as a
						// big-endian int.
						int file = ByteBuffer.wrap(message, 2, 4).getInt();
						if (message[0] == 4) // the key message: every byte sent after it is XORed with the key
							key[0] = message[1];
						// Only types 0 and 1 for archive 255 are answered; other messages and
						// files not held get no reply.
						if ((message[0] == 0 || message[0] == 1) && (message[1] & 0xff) == 255 && files.containsKey(file)) {
							stageAsked.add(StageHolder.currentStage);
							asked.add(file);
							// remove makes a first answer go out once; later requests for that
							// file get the entry in files.
							byte[] answer = firstAnswers.remove(file);
							byte[] reply = UpdateServerFetchTest.reply(255, file, answer != null ? answer : files.get(file));
							for (int i = 0; i < reply.length; i++)
								reply[i] ^= key[0];
							peer.getOutputStream().write(reply);
						}
					}
				} catch (IOException closed) {
				}
		});
		// A daemon thread, so one still blocked in accept or read never keeps the JVM alive.
		thread.setDaemon(true); thread.start();
		return asked;
	}

	static void tickUntil(client c, BooleanSupplier done) throws InterruptedException {
		// Ticks until done holds or 3 seconds pass; the assertions after it report a timeout.
		for (long end = System.currentTimeMillis() + 3000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(2))
			c.renderFrame(0);
	}

	static int percent() { return ChatInput.percent * -1681736491; }

	// Catches the first stage not asking for the master index or refusing a rightly signed one, the
	// config stage not getting its archives' reference tables, or a stage not moving on with its end percent.
	@Test
	void theFirstStagesMoveOnOnceTheIndexAndTheReferenceTablesAreIn() throws Exception {
		Map<Integer, byte[]> files = indexAndTables(); // before the first tick, which makes the ArchiveCache with the key
		client c = new client();
		// One tick with no server answering: the first stage asks but cannot move on.
		c.renderFrame(0);
		assertSame(LoaderStage.stageInit, StageHolder.currentStage, "waits for the index");
		assertEquals(0, percent());
		List<Integer> asked = serve(files, new HashMap<>());
		tickUntil(c, () -> StageHolder.currentStage != LoaderStage.stageInit);
		assertSame(LoaderStage.stageLoadConfig, StageHolder.currentStage);
		assertEquals(5, percent());
		assertTrue(GameLoader.statusText.endsWith(" 5%") || GameLoader.statusText.endsWith(".5%"), GameLoader.statusText);
		tickUntil(c, () -> StageHolder.currentStage != LoaderStage.stageLoadConfig);
		assertSame(LoaderStage.stageStatsCreate, StageHolder.currentStage);
		assertEquals(10, percent());
		assertTrue(GameLoader.statusText.endsWith("10%"), GameLoader.statusText);
		EnumKind config = CacheHolderC.fallbackKind ? EnumKind.configFallback : EnumKind.config; // the stage's choice
		assertEquals(255, asked.get(0));
		// The index is asked first; the three tables come after it in any order.
		assertEquals(Set.of(config.getId((byte) 0), EnumKind.sprites.getId((byte) 0), EnumKind.maps.getId((byte) 0)), Set.copyOf(asked.subList(1, asked.size())));
		// With every table matching, none is asked twice.
		assertEquals(4, asked.size(), "each once: " + asked);
	}

	// Catches the config stage taking a reference table that does not match the signed index (CRC,
	// digest): the loader must ask again (here on a new stream) and move on only with the right table.
	@Test
	void aTableNotMatchingTheIndexIsAskedAgainBeforeTheStageMovesOn() throws Exception {
		int sprites = EnumKind.sprites.getId((byte) 0);
		Map<Integer, byte[]> files = indexAndTables();
		client c = new client();
		c.renderFrame(0);
		// the sprite table's first answer says revision 1
		List<Integer> asked = serve(files, new HashMap<>(Map.of(sprites, new byte[] {6, 0, 0, 0, 1, 1, 0, 0})));
		tickUntil(c, () -> StageHolder.currentStage != LoaderStage.stageInit);
		// Stops when the stage moves or when the sprite table has been asked a second time,
		// whichever comes first.
		tickUntil(c, () -> StageHolder.currentStage != LoaderStage.stageLoadConfig || asked.indexOf(sprites) != asked.lastIndexOf(sprites));
		// The stage read as the second request came in must still be the config stage: the bad
		// table did not let it move on.
		assertSame(LoaderStage.stageLoadConfig, stageAsked.get(asked.lastIndexOf(sprites)), "still waits: " + asked);
		assertEquals(2, asked.stream().filter(id -> id == sprites).count(), "asked again: " + asked);
		tickUntil(c, () -> StageHolder.currentStage != LoaderStage.stageLoadConfig);
		assertSame(LoaderStage.stageStatsCreate, StageHolder.currentStage);
		assertEquals(10, percent());
	}

	// Catches the image check failing in the window start (client.main hands no applet, so the check
	// needs the canvas the start makes): the first stage would take the fallback config archive.
	@Test
	void inTheWindowStartTheImageCheckPassesSoTheFirstStageTakesTheConfigArchive() throws Exception {
		java.awt.Canvas savedCanvas = FloatKeyComparator.canvas;
		java.applet.Applet savedApplet = EntryTable2.applet;
		boolean savedKind = CacheHolderC.fallbackKind;
		EntryTable2.applet = null;
		FloatKeyComparator.canvas = new GameCanvas(null); // as Config.createCanvas makes and sizes it, in the window's frame
		FloatKeyComparator.canvas.setSize(765, 503);
		try {
			Map<Integer, byte[]> files = indexAndTables();
			client c = new client();
			c.renderFrame(0);
			serve(files, new HashMap<>());
			tickUntil(c, () -> StageHolder.currentStage != LoaderStage.stageInit);
			assertSame(LoaderStage.stageLoadConfig, StageHolder.currentStage);
			assertFalse(CacheHolderC.fallbackKind, "the image check failed");
		} finally {
			FloatKeyComparator.canvas = savedCanvas; EntryTable2.applet = savedApplet; CacheHolderC.fallbackKind = savedKind;
		}
	}

	// Catches the definitions stage's wait (FileUtils.getNativeLoadProgress) not asking for the groups
	// of the archives it waits on: here, as from the update server, a group arrives only when asked.
	@Test
	void theNativeLoadProgressAsksForTheArchivesGroupsAndReaches100() {
		// Saved before start() replaces them; put back in finally.
		Object[] archives = { CameraController.dataArchive, ConfigArchiveHolder.configArchive2, CallbackHolder.dataSource };
		GameLoginHandshakeTest.start(); // every archive the progress reads, empty
		// Progress state the call advances, restored in finally with its pending tasks cleared.
		int counter = ColorTable.counter, base = ColorTable.baseProgress;
		CameraController.dataArchive = WorldDefinitionDecodeTest.store(Map.of(0, new byte[1])); // a hint sprite's group
		// Two groups found by name hash, "huffman" and "details", each holding one file.
		ConfigArchiveHolder.configArchive2 = WorldDefinitionDecodeTest.store(new int[] { Strings.computeHash("huffman"),
				Strings.computeHash("details") }, Map.of(0, new byte[][] { { 0 } }, 1, new byte[][] { { 0 } }));
		CallbackHolder.dataSource.loaded.addAll(Set.of("belrebex", "jagtheora")); // the native libraries: not what is tested
		try {
			int progress = 0;
			// At most 5 calls. A group arrives only after it is asked for, so early calls can
			// return less than 100.
			for (int tick = 0; tick < 5 && progress < 100; tick++)
				progress = FileUtils.getNativeLoadProgress((short) 0);
			assertEquals(100, progress);
		} finally {
			CameraController.dataArchive = (ArchiveStore) archives[0]; ConfigArchiveHolder.configArchive2 = (ArchiveStore) archives[1];
			CallbackHolder.dataSource = (DataSource) archives[2];
			ColorTable.counter = counter; ColorTable.baseProgress = base; ColorTable.pendingTasks = null;
		}
	}
}
