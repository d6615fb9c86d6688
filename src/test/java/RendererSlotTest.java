import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

/**
 * Renderer slots (RenderSettings.slotInUse, eight at most): a renderer takes the first free slot,
 * and its slot keys its models in the model caches, so two live renderers must never share one.
 */
class RendererSlotTest {
	// catches: a renderer disposed and later finalized by the collector freeing its slot a second
	// time, when a newer renderer already holds it, so the next renderer is given the same slot
	@Test
	void finalizingADisposedRendererLeavesItsSlotToTheRendererThatTookIt() {
		PlainRenderer first = new PlainRenderer(null, null) {};
		// Disposing frees first's slot.
		first.disposeAll((byte) 0);
		// second takes the first free slot, the one first held.
		PlainRenderer second = new PlainRenderer(null, null) {};
		// Called directly, as the collector would call it after disposal.
		first.finalize();
		PlainRenderer third = new PlainRenderer(null, null) {};
		try {
			assertNotEquals(second.slotIndex, third.slotIndex);
		} finally {
			// Both are disposed so their slots stay free for later renderers; there are eight at
			// most.
			third.disposeAll((byte) 0);
			second.disposeAll((byte) 0);
		}
	}
}
