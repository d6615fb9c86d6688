/**
 * Holds the GameConstants the loader's caches stage makes.
 */
public class ResetPlayers {
	/**
	 * Null until the caches stage runs.
	 */
	static GameConstants gameConstants;

	/**
	 * The image of the archive's group groupId as a sprite of the current renderer, or null while
	 * the image cannot be had. The short argument is ignored.
	 */
	static Sprite loadSprite(ArchiveStore archive, int groupId, short unused) {
		DrawSurface image = SpriteLoader.load(archive, groupId, 0);
		// Uses the renderer current when this is called; sprites made before a renderer change
		// belong to the old renderer.
		return image == null ? null : RenderContext.renderer.createModelImage(image, true);
	}

	/**
	 * The loader's step for the keys archive (KeyBinding.keyArchive): it becomes the store the
	 * sequence definitions are read from (StoreHolder.resourceStore, read by ChatChannel.getSequence
	 * and ClientVarp.loadChannel, set nowhere else).
	 */
	static void resetAll(ArchiveStore archive, byte unused) {
		ChatChannel.setResourceStore(archive);
	}

	/** TaskRunner's name for resetAll. */
	static void apply(ArchiveStore archive, byte unused) {
		// Only an alias, so both names behave alike.
		resetAll(archive, unused);
	}

	/**
	 * The renderer teardown's step (ClientOutputQueue.resetClientState): stops the spot animation
	 * effects and their sounds (ClientVarDomain.stopSoundEmitters), the loc effects too when
	 * clearAll is set, so no effect keeps a model of the old renderer.
	 */
	static void reset(boolean clearAll, int unused) {
		// When clearAll is false, the loc effects keep running.
		ClientVarDomain.stopSoundEmitters(clearAll, unused);
	}
}
