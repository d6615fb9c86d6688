/**
 * The point the camera focuses on, and the counters of its movement. focusY reads through -1558380401 and sequenceCounter through -1820011511.
 */
public class CameraFocus {
	static int focusY;
	/**
	 * CameraHandler keeps the focus x here, encoded; write it through -595789255.
	 */
	static int sequenceCounter;
	static int cycle;
}
