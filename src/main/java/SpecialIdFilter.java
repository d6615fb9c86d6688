/**
 * Game-state test that AsyncOutputBuffer and SceneTileManager pair with
 * AnimationFrame.isSpecialType. The tree holds it as ShaderSpriteBatchProgram.isSelectableType
 * (same shape, otherwise uncalled; its states 1, 2, 3, 13, 14, 16 and 17 share none with
 * isSpecialType or LoaderContext.isSpecialMode).
 */
public class SpecialIdFilter {
	static boolean isSpecialId(int state, int dummy) {
		// Delegates the whole test and passes dummy on unchanged.
		return ShaderSpriteBatchProgram.isSelectableType(state, dummy);
	}
}
