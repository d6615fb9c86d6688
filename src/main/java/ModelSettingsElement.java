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
	public void init(int unused) {
		sprite = ResetPlayers.loadSprite(archive, settings.id * -101363369, (short) -16725);
	}

	@Override
	public void init() {
		sprite = ResetPlayers.loadSprite(archive, settings.id * -101363369, (short) 6366);
	}

	@Override
	public void load() {
		sprite = ResetPlayers.loadSprite(archive, settings.id * -101363369, (short) -8414);
	}

	@Override
	public void prepare() {
		sprite = ResetPlayers.loadSprite(archive, settings.id * -101363369, (short) -21522);
	}

	@Override
	public boolean isReady(byte unused) {
		return archive.isGroupLoaded(settings.id * -101363369, (byte) 124);
	}

	@Override
	public boolean isReady() {
		return archive.isGroupLoaded(settings.id * -101363369, (byte) 7);
	}

	@Override
	public boolean isLoaded() {
		return archive.isGroupLoaded(settings.id * -101363369, (byte) 93);
	}

	@Override
	public void draw(boolean visible) {
		if (visible)
			sprite.drawAt(0, 0);
	}

	@Override
	public void draw(boolean visible, byte unused) {
		if (visible)
			sprite.drawAt(0, 0);
	}

	@Override
	public void render(boolean visible) {
		if (visible)
			sprite.drawAt(0, 0);
	}
}
