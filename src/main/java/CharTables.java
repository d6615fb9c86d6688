/**
 * The characters a name may hold besides ASCII letters and digits (FetchTask.isAllowedChar, used
 * by Permission.normalizeText). Tables chosen: the tree lists no such characters, so the symbol
 * table holds the separators a name keeps inside it (space, no-break space, '_' and '-'; the ends
 * are trimmed before), and the punctuation table the apostrophe and the full stop.
 */
public class CharTables {
	static char[] allowedSymbols = { ' ', '\u00a0', '_', '-' };
	static char[] allowedPunctuation = { '\'', '.' };

	/**
	 * One step of the tile scan (MiscActions.countVisibleTiles): puts the plane 0 node of tile x, y
	 * at tiles[index] and returns true when it is taken. With occupiedOnly set a tile with no node
	 * is skipped (false), so only tiles holding something are counted.
	 */
	static boolean processTile(RenderNode[] tiles, int index, int x, int y, boolean occupiedOnly, byte dummy) {
		// Only plane 0 is scanned; a missing scene counts as an empty tile.
		RenderContext2 scene = client.sceneManager.getScene((byte) 0);
		RenderNode node = scene == null ? null : scene.getTile(0, x, y, (byte) 0);
		// Without occupiedOnly, an empty tile stores null and still counts, so callers can see
		// nulls in tiles.
		if (occupiedOnly && node == null) {
			return false;
		}
		tiles[index] = node;
		return true;
	}
}
