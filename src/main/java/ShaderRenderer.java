/**
 * A camera controller that follows a scripted path and takes new segments (PathModeController);
 * the camera script op (ScriptOpcodes4.applyToolkitEffect) casts the camera's controller to it.
 */
public interface ShaderRenderer {
	/**
	 * The dummy argument carries no data.
	 */
	void applyEffect(PathSampler segment, int index, float length, int dummy);
}
