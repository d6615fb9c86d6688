/**
 * The name ScriptOpcodes3 gives SpriteLoadRequest.setMode when a pending display mode 1 or 3 is
 * applied: the same function (records the load mode).
 */
public class ModeLoader {
	static void load(ModeType mode, int dummy) {
		// The call is passed on unchanged, so both names record the same load mode.
		SpriteLoadRequest.setMode(mode, dummy);
	}
}
