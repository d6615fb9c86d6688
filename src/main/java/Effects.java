/**
 * The default path segment the camera script op appends (ScriptOpcodes4.applyToolkitEffect): a
 * curve whose four control points are all at the origin (PathSampler's empty form).
 */
public class Effects {
	/**
	 * One final instance made at class load and shared by every caller.
	 */
	static final PathSampler defaultEffect = new PathSampler();
}
