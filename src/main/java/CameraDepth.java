/**
 * Holds the camera's depth position in the scene; reads multiply by -1558380401, writes by
 * 266608239.
 */
public class CameraDepth {
	public static int position;

	/**
	 * The constructor always throws, so no instance can be made; use the static field.
	 */
	CameraDepth() throws Throwable {
		throw new Error();
	}
}
