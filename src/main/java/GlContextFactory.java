/*
 * Creates an OpenGL-backed RenderSettings for an AWT canvas. It runs the GL setup, loads the jaggl
 * native library and prepares the canvas. It then creates a native context and wraps it in a
 * GlRenderSettings, whose setup() runs before it is returned. All five public methods perform the
 * same steps and differ only in the constant arguments they pass along. A failure at any step
 * reaches the caller as a RuntimeException.
 */
import jaggl.OpenGL;

import java.awt.Canvas;

public class GlContextFactory {
	/**
	 * Construction always throws, so the class is used only through its static methods.
	 */
	GlContextFactory() throws Throwable {
		throw new Error();
	}

	public static RenderSettings createGlContext(Canvas canvas,
			ClientScriptHelper localSpriteCache, RendererHost rasterizerSettings,
			ArchiveStore textureOptions, int canvasId) {
		GlRenderSettings glRenderSettings = null;
		try {
			// The library is initialised and loaded before any jaggl.OpenGL object is created or
			// its init is called.
			GlSetup.initLibrary();
			MaskedGlyphFont.getDefaultDataSource(6838043).loadLibrary("jaggl",
					1540265822);
			FileCacheStream.ignoreCanvasRepaint(canvas, (byte) 50);
			OpenGL o = new OpenGL();
			// init returns a native context handle. Zero means no context was made, and that case
			// is turned into a RuntimeException with an empty message.
			long ctx = o.init(canvas, 8, 8, 8, 24, 0, canvasId);
			if (ctx == 0L) {
				throw new RuntimeException("");
			} else {
				// The wrapper receives the OpenGL object, canvas and handle. setup() must finish
				// before the settings are returned, and an exception from it reaches the caller.
				glRenderSettings = new GlRenderSettings(o, canvas, ctx,
						localSpriteCache, rasterizerSettings,
						textureOptions, canvasId);
				glRenderSettings.setup();
				return glRenderSettings;
			}
		} catch (RuntimeException e) {
			// RuntimeExceptions pass through unchanged. Any other Throwable, including an Error
			// from the native load, is replaced by a RuntimeException with an empty message and no
			// cause.
			throw e;
		} catch (Throwable t) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same steps as createGlContext; only the constants passed to loadLibrary and
	 * ignoreCanvasRepaint differ.
	 */
	public static RenderSettings createGlContextAlt(Canvas canvas,
			ClientScriptHelper localSpriteCache, RendererHost rasterizerSettings,
			ArchiveStore textureOptions, int canvasId) {
		GlRenderSettings glRenderSettings = null;
		try {
			GlSetup.initLibrary();
			MaskedGlyphFont.getDefaultDataSource(6838043).loadLibrary("jaggl",
					740068082);
			FileCacheStream.ignoreCanvasRepaint(canvas, (byte) 52);
			OpenGL o = new OpenGL();
			long ctx = o.init(canvas, 8, 8, 8, 24, 0, canvasId);
			if (ctx == 0L) {
				throw new RuntimeException("");
			} else {
				glRenderSettings = new GlRenderSettings(o, canvas, ctx,
						localSpriteCache, rasterizerSettings,
						textureOptions, canvasId);
				glRenderSettings.setup();
				return glRenderSettings;
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable t) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same steps as createGlContext with different constant arguments.
	 */
	public static RenderSettings createGlContextSecond(Canvas canvas,
			ClientScriptHelper localSpriteCache, RendererHost rasterizerSettings,
			ArchiveStore textureOptions, int canvasId) {
		GlRenderSettings glRenderSettings = null;
		try {
			GlSetup.initLibrary();
			MaskedGlyphFont.getDefaultDataSource(6838043).loadLibrary("jaggl",
					2134973258);
			FileCacheStream.ignoreCanvasRepaint(canvas, (byte) 121);
			OpenGL o = new OpenGL();
			long ctx = o.init(canvas, 8, 8, 8, 24, 0, canvasId);
			if (ctx == 0L) {
				throw new RuntimeException("");
			} else {
				glRenderSettings = new GlRenderSettings(o, canvas, ctx,
						localSpriteCache, rasterizerSettings,
						textureOptions, canvasId);
				glRenderSettings.setup();
				return glRenderSettings;
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable t) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same steps as createGlContext with different constant arguments.
	 */
	public static RenderSettings createGlContextThird(Canvas canvas,
			ClientScriptHelper localSpriteCache, RendererHost rasterizerSettings,
			ArchiveStore textureOptions, int canvasId) {
		GlRenderSettings glRenderSettings = null;
		try {
			GlSetup.initLibrary();
			MaskedGlyphFont.getDefaultDataSource(6838043).loadLibrary("jaggl",
					698212344);
			FileCacheStream.ignoreCanvasRepaint(canvas, (byte) 107);
			OpenGL o = new OpenGL();
			long ctx = o.init(canvas, 8, 8, 8, 24, 0, canvasId);
			if (ctx == 0L) {
				throw new RuntimeException("");
			} else {
				glRenderSettings = new GlRenderSettings(o, canvas, ctx,
						localSpriteCache, rasterizerSettings,
						textureOptions, canvasId);
				glRenderSettings.setup();
				return glRenderSettings;
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable t) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same steps as createGlContext with different constant arguments.
	 */
	public static RenderSettings createGlContextFourth(Canvas canvas,
			ClientScriptHelper localSpriteCache, RendererHost rasterizerSettings,
			ArchiveStore textureOptions, int canvasId) {
		GlRenderSettings glRenderSettings = null;
		try {
			GlSetup.initLibrary();
			MaskedGlyphFont.getDefaultDataSource(6838043).loadLibrary("jaggl",
					1287414059);
			FileCacheStream.ignoreCanvasRepaint(canvas, (byte) 66);
			OpenGL o = new OpenGL();
			long ctx = o.init(canvas, 8, 8, 8, 24, 0, canvasId);
			if (ctx == 0L) {
				throw new RuntimeException("");
			} else {
				glRenderSettings = new GlRenderSettings(o, canvas, ctx,
						localSpriteCache, rasterizerSettings,
						textureOptions, canvasId);
				glRenderSettings.setup();
				return glRenderSettings;
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Throwable t) {
			throw new RuntimeException("");
		}
	}
}
