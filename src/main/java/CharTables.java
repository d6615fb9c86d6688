/**
 * The characters a name may hold besides ASCII letters and digits (FetchTask.isAllowedChar, used
 * by Permission.normalizeText). Tables chosen: the tree lists no such characters, so the symbol
 * table holds the separators a name keeps inside it (space, no-break space, '_' and '-'; the ends
 * are trimmed before), and the punctuation table the apostrophe and the full stop.
 */
public class CharTables {
	static char[] allowedSymbols = { ' ', '\u00a0', '_', '-' };
	static char[] allowedPunctuation = { '\'', '.' };
}
