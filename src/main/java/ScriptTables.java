/**
 * The client's variable store: definitions pick their morph or variant through it, and scripts
 * read variables from it. Made by the loader's caches stage.
 */
public class ScriptTables {
	static ClientVarp clientVarp;
}
