import java.awt.Canvas;

public class RendererFactory {
	public static RenderSettings createCanvasRenderer(Canvas canvas,
			ClientScriptHelper helper, RendererHost callback, int i) {
		return new CanvasRenderSettings(canvas, helper, callback, i);
	}

	/**
	 * Throws on construction, so the class serves only its static factories.
	 */
	RendererFactory() throws Throwable {
		throw new Error();
	}

	/**
	 * Same as createCanvasRenderer.
	 */
	public static RenderSettings createCanvasRendererCopy(Canvas canvas,
			ClientScriptHelper helper, RendererHost callback, int i) {
		return new CanvasRenderSettings(canvas, helper, callback, i);
	}
}
