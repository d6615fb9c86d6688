/**
 * Base of the hardware renderers (OpenGL and Direct3D). The target a framebuffer draws into is
 * bound by the framebuffer itself; the renderer then fits its own state (viewport, scissor,
 * projection) to the new target.
 */
public abstract class HardwareRenderer extends RenderSettings {
	HardwareRenderer(ClientScriptHelper clientScriptHelper, RendererHost rendererHost) {
		super(clientScriptHelper, rendererHost);
	}

	/**
	 * Called after a target was bound: applies the viewport and scissor for the active target.
	 */
	abstract void bindFramebuffer();

	/**
	 * Called when the active target changed in place (e.g. its size); re-applies the same state
	 * as bindFramebuffer.
	 */
	abstract void refreshFramebuffer();
}
