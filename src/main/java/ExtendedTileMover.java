/**
 * The element of an ExtendedLocationSpawn: it loads, checks and draws the spawn's sprite as
 * TileMover does. No code in the tree reads the definition's extraValue.
 */
public class ExtendedTileMover extends TileMover {

	ExtendedTileMover(ArchiveStore archive, ExtendedLocationSpawn locSpawn) {
		// Adds nothing to TileMover; the spawn is passed on as given.
		super(archive, locSpawn);
	}
}
