import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * World effects: a cutscene projectile action (SceneAction.decodeAction -> ProjectileAction ->
 * execute) puts a Projectile on client.projectiles at its source, with its start and end cycles;
 * aimed from its launch cycle for the cycles left to its end (aimAt); each game tick
 * (ModelRecordStore.runGameTick, ProjectileNode.stepAll) moves it one cycle (advance) and drops it
 * after its end cycle.
 */
class ProjectileFlightTest {
	static final int GFX = 77, START = 100, FLIGHT = 10;

	@BeforeEach
	void setUp() throws Exception {
		TransparencySource.lighting = (Lighting) GameTickFixture.blank(Lighting.class);
		new MapScene(4, 104, 104, null).install();
		// The graphic's template, with no animation: a missing file gives the default definition.
		ColorTable3.modelLoaderContext = new ModelLoaderContext(null, null, null, null);
		ColorTable3.modelLoaderContext.definitionCache.putDefault(new ModelDefinition(), GFX);
		client.projectiles = new NodeList();
		client.cycle = START * client.CYCLE_STEP;
	}

	/** Opcode 52: both ends are tiles; heights are sent in quarters, slope in 1/256 turns. */
	static SceneAction action(int srcX, int srcZ, int dstX, int dstZ, int startH, int endH, int slope, int dist) {
		java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
		java.io.DataOutputStream d = new java.io.DataOutputStream(b);
		try {
			d.writeShort(52); d.writeByte(0);
			d.writeInt(srcX << 16 | srcZ); d.writeInt(dstX << 16 | dstZ); d.writeByte(0);
			d.writeShort(GFX); d.writeByte(startH); d.writeByte(endH); d.writeShort(FLIGHT); d.writeShort(slope); d.writeByte(dist);
		} catch (java.io.IOException e) { throw new RuntimeException(e); }
		return SceneAction.decodeAction(new PacketBuffer(b.toByteArray()));
	}

	static Projectile launch(int srcX, int srcZ, int dstX, int dstZ, int startH, int endH, int slope, int dist) {
		action(srcX, srcZ, dstX, dstZ, startH, endH, slope, dist).execute(0);
		return ((ProjectileNode) client.projectiles.cursorFromEnd(0)).projectile;
	}

	static PathSegment at(Projectile p) { return p.computeWorldTransform().position; }

	@Test
	void aProjectileLaunchedInTheTickFliesToItsTargetByItsEndCycleAndIsThenDropped() throws Exception {
		// catches: a projectile not stepped each tick, aimed for the wrong number of cycles (it
		// lands before or after its end cycle), aimed at the wrong end height, or never dropped
		GameTickFixture game = new GameTickFixture();
		SceneAction[] savedActions = DebugTrace.sceneActions;
		StringUtil[] savedSlots = DefinitionLoader.stringUtils;
		try {
			// The cutscene the tick plays holds the launch as its first action, due at once.
			client.cycle = (START - 1) * client.CYCLE_STEP;
			DebugTrace.sceneActions = new SceneAction[] { action(10, 12, 20, 12, 10, 5, 0, 0) };
			DefinitionLoader.stringUtils = new StringUtil[0];
			client.sceneIndex = 0;
			client.sceneStartTicks = 362190665 * client.cycle;
			client.displayMode = 423127567; // 1: playing
			game.tick(); // cycle START: launched, and its first step taken
			Projectile p = ((ProjectileNode) client.projectiles.cursorFromEnd(0)).projectile;
			assertEquals(START, p.basePriority * 1300085621, "start cycle");
			assertEquals(START + FLIGHT, p.flightTime * 614308243, "end cycle");
			float lastX = 10 * 512 + 256;
			for (int cycle = START; cycle <= START + FLIGHT; cycle++) {
				assertTrue(at(p).x > lastX && at(p).x <= 20 * 512 + 256 + 0.01, "cycle " + cycle + ": " + at(p).x);
				lastX = at(p).x;
				if (cycle < START + FLIGHT)
					game.tick();
			}
			assertEquals(20 * 512 + 256, at(p).x, 0.01, "on the target at its end cycle");
			assertEquals(12 * 512 + 256, at(p).z, 0.01);
			assertEquals(-20, at(p).y, 0.01, "at its end height, sent in quarters, above flat ground");
			assertSame(p, ((ProjectileNode) client.projectiles.cursorFromEnd(0)).projectile, "kept through its end cycle");
			game.tick();
			assertNull(client.projectiles.cursorFromEnd(0), "dropped after its end cycle");
		} finally {
			DebugTrace.sceneActions = savedActions;
			DefinitionLoader.stringUtils = savedSlots;
			game.restore();
		}
	}

	@Test
	void aProjectileStartsAtItsSourceTile() {
		// catches: a projectile not listed, or placed off its source tile or height
		Projectile p = launch(10, 12, 20, 12, 10, 5, 0, 0);
		assertEquals(10 * 512 + 256, at(p).x, 0.01);
		assertEquals(12 * 512 + 256, at(p).z, 0.01);
		assertEquals(-40, at(p).y, 0.01, "start height, sent in quarters, above flat ground");
	}

	@Test
	void aProjectileFromAnActorToATileFliesToThatTile() throws Exception {
		// catches: the destination's kind taken from the source's: an actor-to-tile launch
		// (opcode 53) reading the actor table at -1 instead of aiming at the tile
		StringUtil[] savedSlots = DefinitionLoader.stringUtils;
		try {
			Player source = new Player(null);
			source.teleport(10, 12, 0);
			StringUtil slot = (StringUtil) GameTickFixture.blank(StringUtil.class);
			slot.actor = source;
			DefinitionLoader.stringUtils = new StringUtil[] { slot };
			java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
			java.io.DataOutputStream d = new java.io.DataOutputStream(b);
			d.writeShort(53); d.writeByte(0);
			d.writeShort(0); d.writeInt(20 << 16 | 12);
			d.writeShort(GFX); d.writeByte(0); d.writeByte(0); d.writeShort(FLIGHT); d.writeShort(0); d.writeByte(0);
			SceneAction.decodeAction(new PacketBuffer(b.toByteArray())).execute(0);
			Projectile p = ((ProjectileNode) client.projectiles.cursorFromEnd(0)).projectile;
			assertEquals(source.computeWorldTransform().position.x, at(p).x, 0.01, "starts at the actor");
			for (int cycle = START; cycle <= START + FLIGHT; cycle++) p.advance(1, (byte) 0);
			assertEquals(20 * 512 + 256, at(p).x, 0.5, "lands on the target tile by its end cycle");
			assertEquals(12 * 512 + 256, at(p).z, 0.5);
		} finally {
			DefinitionLoader.stringUtils = savedSlots;
		}
	}

	@Test
	void slopedFlightArcsAndAReAimInFlightFollowsAMovedTarget() {
		// catches: a launch angle that does not lift the projectile, an arc that misses the end
		// height, the start distance not stepped toward the target, and a re-aim in flight that
		// restarts from the source or resets the climb instead of bending toward the moved target
		Projectile p = launch(10, 10, 20, 10, 0, 0, 32, 64); // 45 degrees, 256 units out
		assertEquals(10 * 512 + 256 + 256, at(p).x, 0.01, "starts its start distance toward the target");
		p.aimAt(20 * 512 + 256, 10 * 512 + 256, 0, START, 0);
		float top = 0;
		for (int i = 0; i < 5; i++) {
			p.advance(1, (byte) 0);
			top = Math.min(top, at(p).y);
		}
		assertTrue(top < -1000, "climbs at 45 degrees: " + top);
		PathSegment mid = PathSegment.copyOf(at(p));
		double vy = p.vy;
		// The target walks two tiles along z; the rest of the flight (cycles 105..110) bends to it.
		p.aimAt(20 * 512 + 256, 12 * 512 + 256, 0, START + 5, 0);
		assertEquals(mid.x, at(p).x, 0.01, "a re-aim in flight does not move the projectile");
		assertEquals(vy, p.vy, 1e-9, "nor resets its climb");
		for (int i = 0; i < 6; i++) p.advance(1, (byte) 0);
		assertEquals(20 * 512 + 256, at(p).x, 0.5);
		assertEquals(12 * 512 + 256, at(p).z, 0.5);
		assertEquals(0, at(p).y, 0.5, "comes down on the target's height");
	}

	@Test
	void aParticleSourceWithoutATransformPushesAlongItsChannelsDirection() {
		// catches: a source on a model not yet transformed taking its push from whatever the
		// last projected source left in the shared buffer instead of its channel's own direction
		ChatChannel turned = new ChatChannel(), plain = new ChatChannel();
		turned.deltaX = 9 * -228242393;
		turned.velocityZ = 9 * 581649901;
		plain.deltaX = 3 * -228242393;
		plain.velocityZ = 4 * 581649901;
		ChatChannel.sequenceRefs.put(turned, 9001);
		ChatChannel.sequenceRefs.put(plain, 9002);
		try {
			Material a = new Material(9001, 0), b = new Material(9002, 0);
			a.transform = new BoundingVolume();
			new MaterialProjection(a, null);
			MaterialProjection source = new MaterialProjection(b, null);
			assertEquals(3, source.projectedX, 0.0);
			assertEquals(4, source.projectedZ, 0.0);
		} finally {
			ChatChannel.sequenceRefs.remove(9001);
			ChatChannel.sequenceRefs.remove(9002);
		}
	}
}
