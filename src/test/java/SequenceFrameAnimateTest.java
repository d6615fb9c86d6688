import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

/**
 * Sequences animating a model as an npc's model is animated: the sequence loader
 * (ObjDefinitionLoader, as GameLoader makes it over the sequence, frame and frame base archives)
 * decodes sequences; AnimationController.advance steps them; drawLayer loads the frames
 * (FlagGroupLoader, TypeFlagsLoader over a SharedGroup base) and applies them to the model that
 * ObjectDefinition7 builds from merged parts. Archives are in memory; WorldDefinitionDecodeTest's
 * model bytes give the part (labels 2, none, 4).
 */
class SequenceFrameAnimateTest {
	static WorldDefinitionDecodeTest.Out out() { return new WorldDefinitionDecodeTest.Out(); }

	/** A store of groups, each a stored container of its files (ids 0..n-1), one chunk. */
	static ArchiveStore store(Map<Integer, byte[][]> files) {
		return WorldDefinitionDecodeTest.store(null, files);
	}

	/** A frame on base 0: version 1, base, 4 slot flag bytes, then the set values as shorts. */
	static byte[] frame(int[] flags, int... values) {
		// The base id goes as a short, so base 0 takes two bytes; the values follow the flags in
		// the order given.
		return out().b(1).s(0, 4).b(flags).s(values).toByteArray();
	}

	static {
		// Base 0: slots origin, translate, rotate, scale; all enabled, mask 255; labels {2} {2} {4} {4}.
		byte[] base = out().b(4).b(0, 1, 2, 3).b(1, 1, 1, 1).b(255, 255, 255, 255)
				.i(1).i(1).i(1).i(1).i(2).i(2).i(4).i(4).toByteArray();
		byte[] seq0 = out().b(1, 1, 5, 0, 1).b(0).toByteArray(); // one frame of 5: group 1 file 0
		byte[] seq1 = out().b(1, 3, 4, 4, 4, 0, 1, 2, 2, 2, 2) // three frames of 4: group 2 files 0-2
				.b(2, 2).b(8, 2).b(14).b(0).toByteArray(); // loop back 2 frames, 2 loops, tween
		// A static block sets the loader, so every test here shares it and these archives.
		GameContext.sequenceManager = new ObjDefinitionLoader(null, null, store(Map.of(0, new byte[][] { seq0, seq1 })),
				store(Map.of(1, new byte[][] { frame(new int[] { 0, 7, 2, 1 }, 5, 6, 7, 1024, 256) },
						2, new byte[][] { frame(new int[] { 0, 1, 0, 1 }, 4, 256), frame(new int[] { 0, 1, 0, 0 }, 8),
								frame(new int[] { 0, 0, 0, 0 }) })),
				store(Map.of(0, new byte[][] { base })), null);
	}

	/** The part merged as ObjectDefinition7 merges an npc's models, made into the renderer's model. */
	static PlainModel model() {
		ModelData3 part = new ModelData3(WorldDefinitionDecodeTest.modelV1());
		// drawLayer changes the model's vertices, so each draw starts from a fresh model.
		return new PlainModel(new ModelData3(new ModelData3[] { part }, 1), 0, 0, 0, 0);
	}

	static int[][] vertices(PlainModel m) {
		return new int[][] { m.xs, m.ys, m.zs };
	}

	@Test
	void sequenceFrameMovesTurnsAndScalesLabelledVertices() {
		// Catches a sequence, frame or frame base misread, a frame not reaching the model's label
		// groups, a lost link to the origin slot, or transforms not about that origin.
		AnimationController anim = new AnimationController(false);
		anim.playSequence(0, false);
		PlainModel m = model();
		anim.drawLayer(m, 0, (byte) 1);
		// label 2 moved by (5, 6, 7); label 4 turned a quarter about y round label 2's centre
		// (10, -20, 30), then scaled x2 in x about it; the unlabelled vertex stays
		assertArrayEquals(new int[][] { { 15, 15, 4 }, { -14, -20, -20 }, { 37, 30, 25 } }, vertices(m));
	}

	@Test
	void advanceStepsByDurationAndLoopsBackByTheClipOffset() {
		// Catches a frame left at exactly its duration, lost carry-over, a wrong wrap offset or
		// blend target at the end, and loops not counted to the sequence's limit.
		AnimationController anim = new AnimationController(false);
		anim.playSequence(1, false);
		// advance reports false while the frame is unchanged; elapsed time equal to a frame's
		// duration does not move past it.
		assertFalse(anim.advance(4, 0)); // 4 is not past frame 0's 4
		// These fields are stored encoded and decoded by their multiplier on every read.
		assertEquals(0, anim.frameIndex * -1752172609);
		assertTrue(anim.advance(5, 0)); // 9: frame 1 with 5 left, then frame 2 with 1
		assertEquals(2, anim.frameIndex * -1752172609);
		assertEquals(1, anim.elapsedTime * -2125679221);
		// Three frames with a loop back of 2: past frame 2 the next frame is 3 - 2 = 1.
		assertEquals(1, anim.nextFrameIndex * -826873549); // past the end, back 2 frames
		anim.advance(4, 0); // 5: past frame 2, back to frame 1, one loop
		assertEquals(1, anim.frameIndex * -1752172609);
		assertEquals(1, anim.loopCount * 2038243687);
		assertFalse(anim.isFinished());
		anim.advance(8, 0); // the second loop reaches the limit of 2
		assertTrue(anim.isFinished());
	}

	@Test
	void tweenBlendsTowardTheNextFrameWithFillForMissingSlots() {
		// Catches no blend by elapsed / duration, a slot missing from the next frame blended
		// toward 0 rather than scale's 128, or the last frame blending toward the wrong frame.
		AnimationController anim = new AnimationController(false);
		anim.playSequence(1, false);
		anim.advance(2, 0); // half of frame 0 toward frame 1
		PlainModel m = model();
		anim.drawLayer(m, 0, (byte) 1);
		// x move 4 -> 8 gives 6; x scale 256 -> (absent) 128 gives 192 about x 10: 15 -> 17
		assertArrayEquals(new int[] { 16, 15, 17 }, m.xs);
		anim.advance(8, 0); // half of frame 2 (no entries) toward frame 1 (move 8)
		m = model();
		anim.drawLayer(m, 0, (byte) 1);
		// Frame 2 moves nothing and frame 1 moves 8, so half gives 4 and x 10 becomes 14; neither
		// frame sets a scale, so the last vertex keeps 15.
		assertArrayEquals(new int[] { 14, 15, 15 }, m.xs);
	}

	@Test
	void stateCopiedIntoAControllerWithoutSecondarySlotDraws() {
		// Catches copyState taking the source's secondary flag into a controller built without
		// that slot (as GameContext copies the player's animation), which crashes on the null slot.
		AnimationController player = new AnimationController(true);
		player.playSequence(0, false);
		AnimationController copy = new AnimationController(false);
		// The source was built with a secondary slot and the copy without one.
		copy.copyState(player, 0);
		PlainModel m = model();
		copy.drawLayer(m, 0, (byte) 1);
		assertArrayEquals(new int[][] { { 15, 15, 4 }, { -14, -20, -20 }, { 37, 30, 25 } }, vertices(m));
	}
}
