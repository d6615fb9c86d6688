import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The world's movement: the player-update packet's movement bits queue steps on a player
 * (PlayerSync.processPlayerFlags -> Base64.applyPlayerMovement -> Player.moveTo), and each game
 * tick walks every listed player along its queue (DebugTrace.updatePlayers ->
 * ScriptOpcodes5.updateNpcMovement), tile centres at tile * 512 + 256. The client has no route
 * finder of its own: "Walk here" only sends the tile (ActionHandler, action 60).
 */
class ActorPathStepTest {
	static final int IDX = 5;
	Player player;

	@BeforeEach
	void setUp() throws Exception {
		// The actor's slot arrays are sized by the cache's lighting file; no cache here, so an
		// empty Lighting is allocated without its loader.
		TransparencySource.lighting = (Lighting) GameTickFixture.blank(Lighting.class);
		new MapScene(4, 104, 104, null).install();
		player = new Player(null);
		player.teleport(10, 10, 0);
		client.players[IDX] = player;
		PlayerSync.playerIndices[0] = IDX;
		PlayerSync.playerCount = -948291789; // one listed player
		PlayerSync.npcCount = 0;
		PlayerSync.updateFlags[IDX] = 0;
		PlayerSync.facingDirs[IDX] = (byte) MoveMode.NORMAL.id;
	}

	@AfterEach
	void tearDown() {
		client.players[IDX] = null;
		PlayerSync.playerCount = 0;
		PlayerSync.npcCount = 0;
	}

	/** Pass 1 moves our player; once listed, the 2046 other slots are skipped in pass 4's run. */
	static PacketBuffer movePacket(String moveBits, boolean othersUnlisted) {
		String[] passes = { "1" + moveBits, othersUnlisted ? "0" + "11" + "11111111101" : "" };
		// 16 bytes give 128 bits, enough for both passes.
		byte[] data = new byte[16];
		int pos = 0;
		for (String pass : passes) {
			for (char c : pass.toCharArray())
				data[pos >> 3] |= (byte) ((c - '0') << (7 - (pos++ & 7)));
			// This rounds up to a multiple of 8, so 6 becomes 8 and 8 stays 8.
			pos = (pos + 7) & ~7; // each pass starts on a whole byte
		}
		return new PacketBuffer(data);
	}

	/**
	 * Tile 10 gives 5376, 11 gives 5888 and 12 gives 6400.
	 */
	static long centre(int tile) { return tile * 512 + 256; }

	String at() {
		PathSegment p = player.computeWorldTransform().position;
		return (int) p.x + "," + (int) p.z;
	}

	/** Game ticks until the player's queue is empty; where it stood after each. */
	List<String> walk() {
		List<String> seen = new ArrayList<>();
		// The cap ends a queue that never empties; the emptied-queue assertion then fails.
		for (int t = 0; t < 10000 && player.stepA != 0; t++) {
			DebugTrace.updatePlayers((byte) 64);
			seen.add(at());
		}
		return seen;
	}

	@Test
	void updatePacketStepsAreWalkedTileByTileToTheLastTile() {
		// catches: a step decoded to the wrong tile, a waypoint skipped or a corner cut, a walk
		// that overshoots or never reaches the tile centre, a queue that is not emptied
		PlayerSync.processPlayerFlags(movePacket("0" + "01" + "100" + "0", false)); // +x
		PlayerSync.processPlayerFlags(movePacket("0" + "01" + "111" + "0", true)); // +x +y
		// pathX[0] holds the newer target (12, 11), so index 0 is the newest step.
		assertEquals(2, player.stepA * -906131483);
		assertEquals(12, player.pathX[0]);
		assertEquals(11, player.pathY[0]);

		List<String> seen = walk();
		assertEquals(0, player.stepA * -906131483, "the queue is walked to its end");
		// Straight along x to the first centre, then diagonally to the second, never past either.
		assertTrue(seen.contains(centre(11) + "," + centre(10)), seen.toString());
		for (String s : seen) {
			String[] xz = s.split(",");
			long x = Long.parseLong(xz[0]), z = Long.parseLong(xz[1]);
			assertTrue(x >= centre(10) && x <= centre(12) && z >= centre(10) && z <= centre(11), s);
			// Until x reaches tile 11's centre, z stays on row 10, so no corner is cut.
			assertTrue(x >= centre(11) || z == centre(10), "left row 10 before tile 11: " + s);
			if (x >= centre(11))
				assertEquals(x - centre(11), z - centre(10), "diagonal leg: " + s);
		}
		assertEquals(centre(12) + "," + centre(11), seen.get(seen.size() - 1));
		DebugTrace.updatePlayers((byte) 64);
		assertEquals(centre(12) + "," + centre(11), at(), "stands still once there");
	}

	int firstTickStep(MoveMode mode) {
		// Every measurement starts from the same centre, 5376.
		player.teleport(10, 10, 0);
		player.moveTo(11, 10, (byte) mode.id, 0);
		DebugTrace.updatePlayers((byte) 64);
		return (int) player.computeWorldTransform().position.x - (int) centre(10);
	}

	@Test
	void farWaypointsAreJumpedAndRunAndCrawlScaleTheStep() {
		// catches: a waypoint more than two tiles off walked instead of jumped to (or a near one
		// jumped), and run not doubling or crawl not halving the walk step
		player.moveTo(13, 10, (byte) MoveMode.NORMAL.id, 0);
		DebugTrace.updatePlayers((byte) 64);
		assertEquals(centre(13), (long) player.computeWorldTransform().position.x, "3 tiles off: one tick");
		assertEquals(0, player.stepA * -906131483);
		// From 13 to 15 is exactly two tiles, so this step is walked. Only more than two tiles is
		// jumped.
		player.moveTo(15, 10, (byte) MoveMode.NORMAL.id, 0);
		DebugTrace.updatePlayers((byte) 64);
		assertTrue(player.computeWorldTransform().position.x < centre(15), "2 tiles off: walked");

		int walk = firstTickStep(MoveMode.NORMAL);
		// A walk step is under one tile, so a single tile takes several ticks.
		assertTrue(walk > 0 && walk < 512, "walk step " + walk);
		assertEquals(2 * walk, firstTickStep(MoveMode.FAST), "run");
		// This is integer halving, so an odd walk step rounds down.
		assertEquals(walk / 2, firstTickStep(MoveMode.SLOW), "crawl");
	}

	@Test
	void stepsBeyondEightTilesTeleportAndAFullQueueDropsItsOldestStep() {
		// catches: the 8-tile limit off by one or not clearing the queue, a full queue overrunning
		// its arrays or dropping the newest step instead of the oldest, a fast walk overshooting
		player.moveTo(18, 2, (byte) MoveMode.NORMAL.id, 0); // 8 tiles on both axes: queued
		assertEquals(1, player.stepA * -906131483);
		// The 9 tiles count from the last queued step: 27 − 18.
		player.moveTo(27, 2, (byte) MoveMode.NORMAL.id, 0); // 9 tiles on x: placed there
		assertEquals(0, player.stepA * -906131483);
		// The player is placed on the centre: 14080, 1280.
		assertEquals(centre(27) + "," + centre(2), at());

		int slots = player.pathX.length;
		for (int i = 1; i <= slots + 2; i++)
			player.moveTo(27 + i, 2, (byte) MoveMode.NORMAL.id, 0);
		// The queue holds one fewer step than the arrays. After slots + 2 pushes, the three oldest
		// steps are gone.
		assertEquals(slots - 1, player.stepA * -906131483);
		List<String> seen = walk();
		assertEquals(0, player.stepA * -906131483);
		assertEquals(centre(27 + slots + 2) + "," + centre(2), seen.get(seen.size() - 1));
		// the steps to 28..30 were dropped: the first target is 31, more than two tiles off
		assertEquals(centre(31) + "," + centre(2), seen.get(0));
		// at 24 and 32 a tick, steps that do not divide a tile stop on the centres, never past
		for (int i = 1; i < seen.size(); i++)
			assertTrue(Integer.parseInt(seen.get(i).split(",")[0]) >= Integer.parseInt(seen.get(i - 1).split(",")[0]), seen.toString());
	}
}
