/**
 * Thrown when a renderer can not be created or can not resize or present its buffers.
 */
public class RendererException extends TooltipException {
	/**
	 * The form without a message, for failures that give no reason.
	 */
	public RendererException() {
	}

	public RendererException(String message) {
		super(message);
	}
}
