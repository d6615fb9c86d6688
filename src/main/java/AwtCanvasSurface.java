/*
 * Shows a software renderer's int pixel array on an AWT Canvas. Each reallocation wraps that array
 * in a DataBufferInt, a 32-bit DirectColorModel and a BufferedImage, so drawing the image shows
 * what the renderer wrote without a copy. The three reallocate methods build the image
 * identically. The draw methods fetch the canvas Graphics on every call and draw at the given
 * position or at the origin. The frame, resize and pause hooks do nothing.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

public final class AwtCanvasSurface extends SoftwareRenderSurface {
	Image image;

	@Override
	public int drawDefault() {
		return drawImage(0, 0);
	}

	@Override
	void reallocateBuffers(int i) {
		// The superclass runs first so pixels, width and height describe the new buffer. Wrapping
		// before it would leave the image pointing at the old array.
		super.reallocateBuffers(-982891092);
		// wrap the pixel buffer in an RGB image that can be drawn to the canvas
		DataBufferInt dataBuffer = new DataBufferInt(pixels,
				pixels.length);
		// Red mask 0xFF0000, green 0xFF00 and blue 0xFF, with no alpha mask, so the top byte of
		// each pixel is ignored.
		ColorModel colorModel = (new DirectColorModel(32, 16711680, 65280, 255));
		WritableRaster writableRaster = (Raster.createWritableRaster
		((colorModel.createCompatibleSampleModel(width * 1051614473,
				height * -70592251)), dataBuffer, null));
		// The image shares the raster and its buffer, so it must be rebuilt after every
		// reallocation.
		image = (new BufferedImage(colorModel, writableRaster, false,
				new Hashtable()));
	}

	@Override
	public void onFrameStart() {
		/* empty */
	}

	@Override
	public final int drawImageAt(int x, int y) {
		Graphics graphics = canvas.getGraphics();
		// Canvas.getGraphics returns null while the canvas is not displayable, so the draw is
		// skipped. Both branches return 0.
		if (graphics == null)
			return 0;
		else {
			graphics.drawImage(image, x, y, canvas);
			return 0;
		}
	}

	@Override
	public void onFrameEnd() {
		/* empty */
	}

	@Override
	void reallocateBuffers2() {
		// Same steps as reallocateBuffers.
		super.reallocateBuffers(-813657585);
		DataBufferInt dataBuffer = new DataBufferInt(pixels,
				pixels.length);
		ColorModel colorModel = (new DirectColorModel(32, 16711680, 65280, 255));
		WritableRaster writableRaster = (Raster.createWritableRaster
		((colorModel.createCompatibleSampleModel(width * 1051614473,
				height * -70592251)), dataBuffer, null));
		image = (new BufferedImage(colorModel, writableRaster, false,
				new Hashtable()));
	}

	@Override
	public void onResize() {
		/* empty */
	}

	@Override
	public void onPause() {
		/* empty */
	}

	@Override
	void reallocateBuffers3() {
		super.reallocateBuffers(1404882789);
		DataBufferInt dataBuffer = new DataBufferInt(pixels,
				pixels.length);
		ColorModel colorModel = (new DirectColorModel(32, 16711680, 65280, 255));
		WritableRaster writableRaster = (Raster.createWritableRaster
		((colorModel.createCompatibleSampleModel(width * 1051614473,
				height * -70592251)), dataBuffer, null));
		image = (new BufferedImage(colorModel, writableRaster, false,
				new Hashtable()));
	}

	@Override
	public int drawDefaultAlt() {
		return drawImage(0, 0);
	}

	@Override
	public final int drawImage(int x, int y) {
		Graphics graphics = canvas.getGraphics();
		if (graphics == null)
			return 0;
		else {
			graphics.drawImage(image, x, y, canvas);
			return 0;
		}
	}

	@Override
	public int drawDefaultOther() {
		return drawImage(0, 0);
	}

	AwtCanvasSurface(SoftwareRenderer renderSettings, Canvas canvas, int i, int j) {
		super(renderSettings, canvas, i, j);
		Rectangle rectangle = new Rectangle();
		// Builds the buffers and the image at construction, so a draw has an image before any
		// later reallocation.
		reallocateBuffers(1007653502);
	}
}
