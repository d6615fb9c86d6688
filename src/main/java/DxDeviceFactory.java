/*
 * Creates a DirectX-backed RenderSettings for a canvas in three steps: native preparation runs
 * first, then the jagdx library is loaded through a data source, and only then is the device
 * built. The two factory methods share this sequence and differ only in the int passed to
 * loadLibrary.
 */
import java.awt.Canvas;

public class DxDeviceFactory {
	public static RenderSettings createDirectXDevice
		(Canvas canvas, ClientScriptHelper heap,
		 RendererHost cursor, ArchiveStore textureIndexProvider,
		 int arrayLimit) {
		try {
			NativeRenderSettings.prepareNative();
			MaskedGlyphFont.getDefaultDataSource(6838043)
				.loadLibrary("jagdx", 495047244);
			return DxRenderSettings.create
				   (canvas, heap, cursor, textureIndexProvider, arrayLimit);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (Throwable throwable) {
			// Any non-runtime throwable, Errors included, becomes a RuntimeException with an empty
			// message and no cause attached.
			throw new RuntimeException("");
		}
	}

	DxDeviceFactory() throws Throwable {
		throw new Error();
	}

	public static RenderSettings createDirectXDeviceAlt
		(Canvas canvas, ClientScriptHelper heap,
		 RendererHost cursor, ArchiveStore textureIndexProvider,
		 int arrayLimit) {
		try {
			NativeRenderSettings.prepareNative();
			MaskedGlyphFont.getDefaultDataSource(6838043)
				.loadLibrary("jagdx", -1111045723);
			return DxRenderSettings.create
				   (canvas, heap, cursor, textureIndexProvider, arrayLimit);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		} catch (Throwable throwable) {
			throw new RuntimeException("");
		}
	}
}
