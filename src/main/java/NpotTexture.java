/**
 * Creates textures whose image size need not be a power of two, and records how texture
 * coordinates must be scaled to cover the image's width2 by height2 texels. Each factory tries
 * three paths in order. The plain target is used when the context reports npot support or both
 * sides are already powers of two. The rectangle target is used when rectTextureSupported is set.
 * Otherwise a plain texture is padded to the sizes from EntryTable2.nextPowerOfTwo. widthScale,
 * heightScale and unitScale tell callers how to map coordinates, and noFiltering marks padded
 * textures so the filtering overrides keep filtering off.
 */
public class NpotTexture extends GLTexture {
	/**
	 * Width and height of the image content; they differ from the allocated size only on the
	 * padded path.
	 */
	int	 height2;
	/**
	 * Factor from a 0..1 coordinate over the image to the texture's own coordinate: 1 on the plain
	 * path, the texel count on the rectangle path, and the used fraction of the allocated size
	 * when padded.
	 */
	float heightScale;
	float widthScale;
	int	  width2;
	/**
	 * True only on the plain path, where both scales are 1 and coordinates pass through unchanged.
	 */
	boolean unitScale;
	
	/**
	 * Set only by the padded constructors; the filtering overrides then pass false to the
	 * superclass whatever the caller asks.
	 */
	boolean noFiltering;

	NpotTexture(GlToolkit context, PixelFormat format, TextureTarget texTarget, int width2, int height2, int width, int height, byte[] bytes, PixelFormat dataFormat) {
		super(context, 3553, format, texTarget, width, height);
		this.width2 = width2;
		this.height2 = height2;
		// Uploads at column 0 into the last height2 rows of the padded texture, so for 60 rows
		// padded to 64 the data starts at row 4.
		updateSubImageBytes(0, height - height2, width2, height2, bytes, dataFormat, 0, 0, true);
		// Example: 100 by 60 padded to 128 by 64 gives widthScale 100/128 = 0.78125 and
		// heightScale 60/64 = 0.9375.
		this.heightScale = (float) height2 / height;
		this.widthScale = (float) width2 / width;
		unitScale = false;
		noFiltering = true;
		setWrapST(false, false);
	}

	static NpotTexture createFromPixels(GlToolkit context, int width2, int height2, boolean flag, int[] pixels, int offset, int stride) {
		// The power-of-two test needs both sides, so a 256 by 100 image fails it and falls through
		// to the rectangle or padded path.
		if (context.npotSupported || EnumLookup.isPowerOfTwo(width2, 1977405055) && EnumLookup.isPowerOfTwo(height2, -490158332))
			return new NpotTexture(context, 3553, width2, height2, flag, pixels, offset, stride);
		if (context.rectTextureSupported)
			return new NpotTexture(context, 34037, width2, height2, flag, pixels, offset, stride);
		// Padded fallback: the texture is allocated at the rounded sizes, and only the width2 by
		// height2 region receives pixels.
		return new NpotTexture(context, width2, height2, EntryTable2.nextPowerOfTwo(width2, (byte) 42), EntryTable2.nextPowerOfTwo(height2, (byte) 123), pixels);
	}

	static NpotTexture createFromBytes(GlToolkit context, PixelFormat format, TextureTarget texTarget, int width2, int height2, boolean flag, byte[] bytes, PixelFormat dataFormat) {
		if (context.npotSupported || (EnumLookup.isPowerOfTwo(width2, 1776506372) && EnumLookup.isPowerOfTwo(height2, -877405259)))
			return new NpotTexture(context, 3553, format, texTarget, width2, height2, flag, bytes, dataFormat);
		if (context.rectTextureSupported)
			return new NpotTexture(context, 34037, format, texTarget, width2, height2, flag, bytes, dataFormat);
		return new NpotTexture(context, format, texTarget, width2, height2, EntryTable2.nextPowerOfTwo(width2, (byte) 103), EntryTable2.nextPowerOfTwo(height2, (byte) 96), bytes, dataFormat);
	}

	static NpotTexture createBlank(GlToolkit context, int internalFormat, int format, int width2, int height2) {
		// Same three-way choice for a texture given raw internal and format codes. On the padded
		// path the texture has no contents until something uploads into it.
		if (context.npotSupported || EnumLookup.isPowerOfTwo(width2, 36078731) && EnumLookup.isPowerOfTwo(height2, -1654790847))
			return new NpotTexture(context, 3553, internalFormat, format, width2, height2, true);
		if (context.rectTextureSupported)
			return new NpotTexture(context, 34037, internalFormat, format, width2, height2, true);
		return new NpotTexture(context, internalFormat, format, width2, height2, EntryTable2.nextPowerOfTwo(width2, (byte) 117), EntryTable2.nextPowerOfTwo(height2, (byte) 17), true);
	}

	NpotTexture(GlToolkit context, int target, PixelFormat format, TextureTarget texTarget, int width2, int height2) {
		super(context, target, format, texTarget, width2, height2);
		this.width2 = width2;
		this.height2 = height2;
		// rectangle textures are addressed in texels rather than normalised coordinates
		if (this.target == 34037) {
			heightScale = height2;
			widthScale = width2;
			unitScale = false;
		} else {
			heightScale = 1;
			widthScale = 1;
			unitScale = true;
		}
		noFiltering = false;
	}

	/**
	 * Allocates a padded texture without uploading data; width and height are the allocated sizes,
	 * and width2 and height2 are the usable part.
	 */
	NpotTexture(GlToolkit context, PixelFormat format, TextureTarget texTarget, int width2, int height2, int width, int height) {
		super(context, 3553, format, texTarget, width, height);
		this.width2 = width2;
		this.height2 = height2;
		heightScale = (float) height2 / height;
		widthScale = (float) width2 / width;
		unitScale = false;
		noFiltering = true;
		setWrapST(false, false);
	}

	@Override
	void setTrilinear(boolean flag) {
		// Any filtering request becomes false on padded textures. setLinearFiltering, setSmoothing
		// and setBilinear below apply the same rule.
		super.setLinearFiltering(flag && !noFiltering);
	}

	NpotTexture(GlToolkit context, int target, int internalFormat, int format, int width2, int height2, boolean flag) {
		super(context, target, internalFormat, format, width2, height2);
		this.width2 = width2;
		this.height2 = height2;
		if (this.target == 34037) {
			heightScale = height2;
			widthScale = width2;
			unitScale = false;
		} else {
			heightScale = 1;
			widthScale = 1;
			unitScale = true;
		}
		noFiltering = false;
	}

	static NpotTexture createBlankPadded(GlToolkit context, int internalFormat, int format, int width2, int height2) {
		if (context.npotSupported || EnumLookup.isPowerOfTwo(width2, -196575149) && EnumLookup.isPowerOfTwo(height2, -1586280306))
			return new NpotTexture(context, 3553, internalFormat, format, width2, height2, true);
		if (context.rectTextureSupported)
			return new NpotTexture(context, 34037, internalFormat, format, width2, height2, true);
		return new NpotTexture(context, internalFormat, format, width2, height2, EntryTable2.nextPowerOfTwo(width2, (byte) 127), EntryTable2.nextPowerOfTwo(height2, (byte) 61), true);
	}

	NpotTexture(GlToolkit context, int width2, int height2, int width, int height, int[] pixels) {
		// Pixel ints go into an RGBA unsigned-byte texture, and the image fills the last height2
		// rows from column 0, as in the byte version.
		super(context,3553, PixelFormat.RGBA, TextureTarget.UNSIGNED_BYTE, width, height);
		this.width2 = width2;
		this.height2 = height2;
		updateSubImageIntsAlt(0, height - height2, width2, height2, pixels, 0, 0, true);
		this.heightScale = (float) height2 / height;
		this.widthScale = (float) width2 / width;
		unitScale = false;
		noFiltering = true;
		setWrapST(false, false);
	}

	static NpotTexture createBlankSized(GlToolkit context, int internalFormat, int format, int width2, int height2) {
		if (context.npotSupported || EnumLookup.isPowerOfTwo(width2, 1267446971) && EnumLookup.isPowerOfTwo(height2, -528546181))
			return new NpotTexture(context, 3553, internalFormat, format, width2, height2, true);
		if (context.rectTextureSupported)
			return new NpotTexture(context, 34037, internalFormat, format, width2, height2, true);
		return new NpotTexture(context, internalFormat, format, width2, height2, EntryTable2.nextPowerOfTwo(width2, (byte) 107), EntryTable2.nextPowerOfTwo(height2, (byte) 46), true);
	}

	NpotTexture(GlToolkit context, int internalFormat, int format, int width2, int height2, int width, int height, boolean flag) {
		super(context, 3553, internalFormat, format, width, height);
		this.width2 = width2;
		this.height2 = height2;
		heightScale = (float) height2 / height;
		widthScale = (float) width2 / width;
		unitScale = false;
		noFiltering = true;
		setWrapST(false, false);
	}

	@Override
	void setLinearFiltering(boolean flag) {
		super.setLinearFiltering(flag && !noFiltering);
	}

	static NpotTexture createFromBytesFiltered(GlToolkit context, PixelFormat format, TextureTarget texTarget, int width2, int height2, boolean flag, byte[] bytes, PixelFormat dataFormat) {
		if (context.npotSupported || EnumLookup.isPowerOfTwo(width2, 219929284) && EnumLookup.isPowerOfTwo(height2, 1506348268))
			return new NpotTexture(context, 3553, format, texTarget, width2, height2, flag, bytes, dataFormat);
		if (context.rectTextureSupported)
			return new NpotTexture(context, 34037, format, texTarget, width2, height2, flag, bytes, dataFormat);
		return new NpotTexture(context, format, texTarget, width2, height2, EntryTable2.nextPowerOfTwo(width2, (byte) 27), EntryTable2.nextPowerOfTwo(height2, (byte) 53), bytes, dataFormat);
	}

	static NpotTexture createFromBytesClamped(GlToolkit context, PixelFormat format, TextureTarget texTarget, int width2, int height2, boolean flag, byte[] bytes, PixelFormat dataFormat) {
		if (context.npotSupported || EnumLookup.isPowerOfTwo(width2, 799582078) && EnumLookup.isPowerOfTwo(height2, -1287047518))
			return new NpotTexture(context, 3553, format, texTarget, width2, height2, flag, bytes, dataFormat);
		if (context.rectTextureSupported)
			return new NpotTexture(context, 34037, format, texTarget, width2, height2, flag, bytes, dataFormat);
		return new NpotTexture(context, format, texTarget, width2, height2, EntryTable2.nextPowerOfTwo(width2, (byte) 94), EntryTable2.nextPowerOfTwo(height2, (byte) 77), bytes, dataFormat);
	}

	NpotTexture(GlToolkit context, int target, PixelFormat format, TextureTarget texTarget, int width2, int height2, boolean flag, byte[] bytes, PixelFormat dataFormat) {
		super(context, target, format, texTarget, width2, height2, flag, bytes, dataFormat, true);
		this.width2 = width2;
		this.height2 = height2;
		if (this.target == 34037) {
			heightScale = height2;
			widthScale = width2;
			unitScale = false;
		} else {
			heightScale = 1;
			widthScale = 1;
			unitScale = true;
		}
		noFiltering = false;
	}

	NpotTexture(GlToolkit context, int target, int width2, int height2, boolean flag, int[] pixels, int offset, int stride) {
		super(context, target, width2, height2, flag, pixels, offset, stride, true);
		this.width2 = width2;
		this.height2 = height2;
		if (this.target == 34037) {
			heightScale = height2;
			widthScale = width2;
			unitScale = false;
		} else {
			heightScale = 1;
			widthScale = 1;
			unitScale = true;
		}
		noFiltering = false;
	}

	@Override
	void setSmoothing(boolean flag) {
		super.setLinearFiltering(flag && !noFiltering);
	}

	@Override
	void setBilinear(boolean flag) {
		super.setLinearFiltering(flag && !noFiltering);
	}

	/**
	 * Same three-way choice without uploading data. The padded path passes the rounded sizes as
	 * the allocated width and height.
	 */
	static NpotTexture createEmpty(GlToolkit context, PixelFormat format, TextureTarget texTarget, int width, int height) {
		if (context.npotSupported || EnumLookup.isPowerOfTwo(width, 2072990584) && EnumLookup.isPowerOfTwo(height, -1851154806))
			return new NpotTexture(context, 3553, format, texTarget, width, height);
		if (context.rectTextureSupported)
			return new NpotTexture(context, 34037, format, texTarget, width, height);
		return new NpotTexture(context, format, texTarget, width, height, EntryTable2.nextPowerOfTwo(width, (byte) 14), EntryTable2.nextPowerOfTwo(height, (byte) 108));
	}
}
