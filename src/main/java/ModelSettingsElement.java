/**
 * The element of a ModelSettings definition: the sprite in the archive group settings.id. The
 * definition holds no position, so the sprite is drawn at the screen's top-left corner. Drawing
 * needs the sprite loaded by one of the load methods first.
 */
public class ModelSettingsElement implements Element {
	ArchiveStore archive;
	ModelSettings settings;
	Sprite sprite;

	ModelSettingsElement(ArchiveStore archive, ModelSettings settings) {
		this.archive = archive;
		this.settings = settings;
	}

	@Override
	public void init() {
		// Reads the same scaled group id that isReady checks, so both look at one group.
		sprite = ResetPlayers.loadSprite(archive, settings.id * -101363369, (short) 6366);
	}

	@Override
	public boolean isReady() {
		return archive.isGroupLoaded(settings.id * -101363369, (byte) 7);
	}

	@Override
	public void draw(boolean visible) {
		// With visible false nothing is drawn and the sprite is not touched.
		if (visible)
			sprite.drawAt(0, 0);
	}
}
