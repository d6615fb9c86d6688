/**
 * Thrown when the camera refuses a change, e.g. a setter called while the camera may not be
 * modified. GridException, which the camera controller's setters throw, is this kind.
 */
public class CameraException extends Exception {

    /**
     * Keeps no message or cause; the type alone tells the caller the change was refused.
     */
    CameraException() {
    }
}
