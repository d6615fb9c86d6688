/**
 * Holds an entity collection and answers four menu options by peeking an entity from it. When an
 * entity is found, each option passes it with the collection to RenderBenchmark.renderWithSprite
 * under OptionType.SPRITE and reports true. A static helper that uses none of this state drains
 * EventDispatcher.pendingCallbacks.
 */
public class EntityOptionTarget extends OptionTarget {
	EntityCollection entities;

	@Override
	public boolean runFourthOption() {
		// Each option peeks with its own byte argument. A null result means there is nothing to
		// act on, so the renderer is skipped and false is returned.
		PathingEntity entity = entities
				.peekEntity((byte) 67);
		if (entity != null) {
			// baseX is read by multiplying it by a constant. Every option here passes -1 in the
			// third slot.
			RenderBenchmark.renderWithSprite(OptionType.SPRITE,
					baseX * 7549287, -1, entities,
					entity, -1222319554);
			return true;
		}
		return false;
	}

	@Override
	public boolean runFirstOption(int unused) {
		PathingEntity entity = entities
				.peekEntity((byte) 95);
		if (entity != null) {
			RenderBenchmark.renderWithSprite(OptionType.SPRITE,
					baseX * 7549287, -1, entities,
					entity, 1466872327);
			return true;
		}
		return false;
	}

	@Override
	public boolean runSecondOption() {
		PathingEntity entity = entities
				.peekEntity((byte) 57);
		if (entity != null) {
			RenderBenchmark.renderWithSprite(OptionType.SPRITE,
					baseX * 7549287, -1, entities,
					entity, -2090954660);
			return true;
		}
		return false;
	}

	@Override
	public boolean runThirdOption() {
		PathingEntity entity = entities
				.peekEntity((byte) 17);
		if (entity != null) {
			RenderBenchmark.renderWithSprite(OptionType.SPRITE,
					baseX * 7549287, -1, entities,
					entity, -1395426062);
			return true;
		}
		return false;
	}

	/**
	 * x and y go to OptionTarget, which stores them scaled. The collection reference is kept as
	 * given.
	 */
	public EntityOptionTarget(int x, int y, EntityCollection entityStack) {
		super(x, y);
		entities = entityStack;
	}

	/**
	 * Drains the pending callback queue while the load state is 0 or 6 and a
	 * loading screen is present.
	 */
	public static void flushPendingCallbacks(int unused) {
		// gameState is multiplied by a constant before each comparison. The state test and a
		// non-null loadingScreen must both hold, or the queue is left untouched.
		if ((0 == 906940163 * client.gameState || (6 == 906940163
				* client.gameState))
				&& null != client.loadingScreen) {
			// The loop ends only when poll yields null.
			for (;;) {
				PendingCallback callback = ((PendingCallback) EventDispatcher.pendingCallbacks
						.poll());
				if (null == callback)
					break;
				callback.invoke(-1555894877);
			}
		}
	}
}
