/**
 * The archive component images are loaded from.
 */
public class SpriteIndex {
	static ArchiveStore sprites;
}
