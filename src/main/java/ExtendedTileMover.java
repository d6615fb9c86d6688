/**
 * The element of an ExtendedLocationSpawn: it loads, checks and draws the spawn's sprite as
 * TileMover does. No code in the tree reads the definition's extraValue, so it is kept here
 * unread.
 */
public class ExtendedTileMover extends TileMover {
	ExtendedLocationSpawn extendedSpawn;

	ExtendedTileMover(ArchiveStore archive, ExtendedLocationSpawn locSpawn) {
		super(archive, locSpawn);
		extendedSpawn = locSpawn;
	}
}
