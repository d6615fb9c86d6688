/*
 * Static factory for renderer settings. Two methods build a CanvasRenderSettings from the same
 * four arguments, and a third forwards every argument unchanged to another factory. The
 * constructor throws, so the class cannot be instantiated.
 */
import java.awt.Canvas;

public class RendererFactory {
	public static RenderSettings createCanvasRenderer(Canvas canvas,
			ClientScriptHelper helper, RendererHost callback, int i) {
		return new CanvasRenderSettings(canvas, helper, callback, i);
	}

	/** The renderer of the given type on the canvas; LoginUtils.createGameClient makes it. */
	public static RenderSettings createGameClient(int type, Canvas canvas, ClientScriptHelper helper,
			RendererHost host, ArchiveStore archive, int frameMapId, int unused) {
		return LoginUtils.createGameClient(type, canvas, helper, host, archive, frameMapId, unused);
	}

	/**
	 * Always throws, so the class holds only static methods.
	 */
	RendererFactory() throws Throwable {
		throw new Error();
	}

	public static RenderSettings createCanvasRendererCopy(Canvas canvas,
			ClientScriptHelper helper, RendererHost callback, int i) {
		return new CanvasRenderSettings(canvas, helper, callback, i);
	}
}
