/**
 * Thrown when a renderer is asked for a state change that its current state does not allow, such
 * as starting a shader terrain whose program is already the active one.
 */
public class RendererStateException extends RuntimeException {
	/**
	 * Has no message; the exception's type names the failure.
	 */
	RendererStateException() {
	}
}
