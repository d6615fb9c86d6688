/*
 * Wraps a two-dimensional OpenGL texture owned by the base Texture class. It is created from int,
 * byte or float pixel arrays, and later it overwrites or reads back rectangles of its first level.
 * Each constructor gives the base constructor the product width*height, stores the size, and binds
 * itself through the toolkit before any upload, because the GL calls act on whatever texture is
 * bound. Uploads that need a different row stride or byte alignment change the context's
 * pixel-store values only for that call and write them back afterwards. Many interface methods are
 * thin aliases that forward to the base release, setFilterMode, bindTexture or generateMipmaps, or
 * return the stored size.
 */
import jaggl.OpenGL;

public class Texture2D extends Texture implements RendererTexture2D, TextureSurface {
	/**
	 * Level-0 size in texels, set once by each constructor; the scale, map and read methods divide
	 * by these values or index with them.
	 */
	int width;
	int height;

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getLevelHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getLevelWidth() {
		return width;
	}

	@Override
	public int getSourceWidth() {
		return width;
	}

	@Override
	public float scaleS(float value) {
		return value;
	}

	@Override
	public float scaleT(float value) {
		return value;
	}

	@Override
	public float scaleR(float value) {
		return value;
	}

	/**
	 * isComplete, isFilterable, isRenderable and isReady all return what the base generateMipmaps
	 * returns, so each of these queries also runs that call.
	 */
	@Override
	public boolean isComplete() {
		return super.generateMipmaps();
	}

	@Override
	public boolean isFilterable() {
		return super.generateMipmaps();
	}

	@Override
	public boolean isRenderable() {
		return super.generateMipmaps();
	}

	@Override
	public float getMinLod() {
		return 1;
	}

	@Override
	public float getMaxLod() {
		return 1;
	}

	@Override
	public float getLodBias() {
		return 1;
	}

	@Override
	public float biasS(float value) {
		return value;
	}

	@Override
	public float biasT(float value) {
		return value;
	}

	@Override
	public float biasR(float value) {
		return value;
	}

	@Override
	public void setWrapEnabled(boolean s, boolean t) {
	}

	@Override
	public void setFiltering(boolean u, boolean v) {
	}

	@Override
	public float getPriority() {
		return 1;
	}

	/**
	 * Every observer-style method in this class (notify, add, attach, detach, remove and the
	 * setFilterMode variants) passes the state to the base setFilterMode, so they all have the
	 * same effect.
	 */
	@Override
	public void notifyObserver(StateObserver state) {
		super.setFilterMode(state);
	}

	@Override
	public int getSourceHeight() {
		return height;
	}

	@Override
	public float getBorderWidth() {
		return 1;
	}

	/**
	 * unbind, unbindAll and unbindTarget, like destroy, dispose, close, release, freeTexture,
	 * releaseTexture and deleteTexture, end in the base release.
	 */
	@Override
	public void unbind() {
		super.release();
	}

	@Override
	public void unbindAll() {
		super.release();
	}

	@Override
	public void unbindTarget() {
		super.release();
	}

	@Override
	public int getImageWidth() {
		return width;
	}

	@Override
	public int getImageHeight() {
		return height;
	}

	@Override
	public boolean isMipmapped() {
		return false;
	}

	@Override
	public boolean isMutable() {
		return false;
	}

	@Override
	public void addObserver(StateObserver state) {
		super.setFilterMode(state);
	}

	@Override
	public void attach(StateObserver state) {
		super.setFilterMode(state);
	}

	@Override
	public void destroy() {
		super.release();
	}

	@Override
	public void dispose() {
		super.release();
	}

	@Override
	public void close() {
		super.release();
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public void detach(StateObserver state) {
		super.setFilterMode(state);
	}

	@Override
	public void removeObserver(StateObserver state) {
		super.setFilterMode(state);
	}

	/**
	 * Creates the texture on the rectangle target in the default format and uploads level 0 from
	 * int pixels starting at offset. Pixel-store value 3314, called the row setting below, is set
	 * from unpackAlignment for the upload and then put back to 0.
	 */
	Texture2D(GlToolkit context, int width, int height, int[] pixels, int offset, int unpackAlignment) {
		super(context, GL_TEXTURE_RECTANGLE, PixelFormat.DEFAULT, TextureTarget.TEXTURE_2D, width * height, false);
		this.width = width;
		this.height = height;
		// Binding must come before the upload because the GL calls below act on the currently
		// bound texture, not on this object.
		this.context.bindTexture(this);
		OpenGL.glPixelStorei(3314, unpackAlignment);
		OpenGL.glTexImage2Di(target, 0, 6408, this.width, this.height, 0, 32993, this.context.pixelType, pixels, offset * 4);
		// Putting the row setting back to 0 keeps later uploads elsewhere in the same context from
		// inheriting this value, since pixel-store state belongs to the context.
		OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Reserves level-0 storage of the given format and type but passes null data, so no pixels are
	 * sent here; the sub-image writers can fill it later.
	 */
	Texture2D(GlToolkit toolkit, PixelFormat pixelformat, TextureTarget texturetarget, int imageWidth, int imageHeight) {
		super(toolkit, GL_TEXTURE_2D, pixelformat, texturetarget, imageWidth * imageHeight, false);
		width = imageWidth;
		height = imageHeight;
		context.bindTexture(this);
		OpenGL.glTexImage2Dub(target, 0, GlToolkit.internalFormat(pixelFormat, textureTarget), imageWidth, imageHeight, 0, GlToolkit.format(pixelFormat), GlToolkit.type(textureTarget), null, 0);
	}

	/**
	 * Uploads byte pixels of the given format to level 0 on the rectangle target, reading from
	 * index offset of the array. The row setting and the 3317 alignment are both restored after
	 * the upload.
	 */
	Texture2D(GlToolkit context, PixelFormat format, int width, int height, byte[] pixels, int offset, int unpackAlignment) {
		super(context, GL_TEXTURE_RECTANGLE, format, TextureTarget.TEXTURE_2D, width * height, false);
		this.width = width;
		this.height = height;
		this.context.bindTexture(this);
		// Alignment is lowered before the row setting is applied, and the two are undone in
		// reverse order after the upload.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, unpackAlignment);
		OpenGL.glTexImage2Dub(target, 0, GlToolkit.internalFormat(this.pixelFormat, textureTarget), width, height, 0, GlToolkit.format(this.pixelFormat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		// Writing 4 back here matches every other byte upload in these files, so each one leaves
		// alignment at the same value it expects to find.
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public boolean isReady() {
		return super.generateMipmaps();
	}

	@Override
	public boolean isCompressed() {
		return false;
	}

	/**
	 * Overwrites a width-by-height rectangle at (xOffset, yOffset) of level 0 from int pixels
	 * whose rows are pixelStride apart. A stride of 0 is first replaced by width. For example,
	 * width 16 with stride 0 becomes stride 16 and no pixel-store call is made, while stride 32
	 * sets the row setting to 32 for the upload and back to 0 after it.
	 */
	@Override
	public void writeIntRows(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset, int pixelStride) {
		if (pixelStride == 0) pixelStride = width;
		context.bindTexture(this);
		// The row setting is touched only when the stride differs from width, so a call with
		// width-long rows makes no extra pixel-store calls.
		if (width != pixelStride) OpenGL.glPixelStorei(3314, pixelStride);
		OpenGL.glTexSubImage2Di(target, 0, xOffset, yOffset, width, height, 32993, context.pixelType, pixels, pixelOffset);
		if (width != pixelStride) OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Repeats writeIntRows step for step, including the default stride and the conditional row
	 * setting.
	 */
	@Override
	public void writeIntRowsPacked(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset, int pixelStride) {
		if (pixelStride == 0) pixelStride = width;
		context.bindTexture(this);
		if (width != pixelStride) OpenGL.glPixelStorei(3314, pixelStride);
		OpenGL.glTexSubImage2Di(target, 0, xOffset, yOffset, width, height, 32993, context.pixelType, pixels, pixelOffset);
		if (width != pixelStride) OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Same steps as writeIntRows.
	 */
	@Override
	public void writeIntRowsWithStride(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset, int pixelStride) {
		if (pixelStride == 0) pixelStride = width;
		context.bindTexture(this);
		if (width != pixelStride) OpenGL.glPixelStorei(3314, pixelStride);
		OpenGL.glTexSubImage2Di(target, 0, xOffset, yOffset, width, height, 32993, context.pixelType, pixels, pixelOffset);
		if (width != pixelStride) OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Same steps as writeIntRows.
	 */
	@Override
	public void writeIntRowsUnpacked(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset, int pixelStride) {
		if (pixelStride == 0) pixelStride = width;
		context.bindTexture(this);
		if (width != pixelStride) OpenGL.glPixelStorei(3314, pixelStride);
		OpenGL.glTexSubImage2Di(target, 0, xOffset, yOffset, width, height, 32993, context.pixelType, pixels, pixelOffset);
		if (width != pixelStride) OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Byte version of the row writer. Alignment 3317 is set to 1 for the call and back to 4
	 * afterwards, and the stride is handled as in writeIntRows.
	 */
	@Override
	public void writeByteRows(int xOffset, int yOffset, int width, int height, byte[] pixels, PixelFormat format, int pixelOffset, int pixelStride) {
		if (pixelStride == 0) pixelStride = width;
		context.bindTexture(this);
		// Alignment must change before the upload, or the driver would read the byte rows at the
		// alignment left by earlier calls.
		OpenGL.glPixelStorei(3317, 1);
		if (pixelStride != width) OpenGL.glPixelStorei(3314, pixelStride);
		OpenGL.glTexSubImage2Dub(target, 0, xOffset, yOffset, width, height, GlToolkit.format(pixelFormat), 5121, pixels, pixelOffset);
		if (pixelStride != width) OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * The Packed, WithStride and Unpacked byte writers repeat writeByteRows exactly.
	 */
	@Override
	public void writeByteRowsPacked(int xOffset, int yOffset, int width, int height, byte[] pixels, PixelFormat format, int pixelOffset, int pixelStride) {
		if (pixelStride == 0) pixelStride = width;
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		if (pixelStride != width) OpenGL.glPixelStorei(3314, pixelStride);
		OpenGL.glTexSubImage2Dub(target, 0, xOffset, yOffset, width, height, GlToolkit.format(pixelFormat), 5121, pixels, pixelOffset);
		if (pixelStride != width) OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void writeByteRowsWithStride(int xOffset, int yOffset, int width, int height, byte[] pixels, PixelFormat format, int pixelOffset, int pixelStride) {
		if (pixelStride == 0) pixelStride = width;
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		if (pixelStride != width) OpenGL.glPixelStorei(3314, pixelStride);
		OpenGL.glTexSubImage2Dub(target, 0, xOffset, yOffset, width, height, GlToolkit.format(pixelFormat), 5121, pixels, pixelOffset);
		if (pixelStride != width) OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void writeByteRowsUnpacked(int xOffset, int yOffset, int width, int height, byte[] pixels, PixelFormat format, int pixelOffset, int pixelStride) {
		if (pixelStride == 0) pixelStride = width;
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		if (pixelStride != width) OpenGL.glPixelStorei(3314, pixelStride);
		OpenGL.glTexSubImage2Dub(target, 0, xOffset, yOffset, width, height, GlToolkit.format(pixelFormat), 5121, pixels, pixelOffset);
		if (pixelStride != width) OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Copies height rows of width ints into pixels, starting at pixelOffset. Source rows are
	 * this.width apart. For example, with yOffset 2 and height 3 on an 8-wide texture, output row
	 * 0 comes from source row 4 (index 32), row 1 from row 3 and row 2 from row 2. yOffset +
	 * height must not pass the texture height, or arraycopy throws IndexOutOfBoundsException.
	 */
	@Override
	public void readIntPixels(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset) {
		// The GL texture read returns a whole level, so each call allocates a temporary holding
		// the full texture and copies only the wanted rows out of it.
		int[] tempPixels = new int[this.width * this.height];
		context.bindTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, tempPixels, 0);
		// rows are copied bottom-up, flipping the image vertically
		for (int row = 0; row < height; row++)
			System.arraycopy(tempPixels, (yOffset + height - 1 - row) * this.width, pixels, pixelOffset + row * width, width);
	}

	/**
	 * Same full-level read and row flip as readIntPixels.
	 */
	@Override
	public void readIntPixelsBlock(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset) {
		int[] tempPixels = new int[this.width * this.height];
		context.bindTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, tempPixels, 0);
		for (int row = 0; row < height; row++)
			System.arraycopy(tempPixels, (yOffset + height - 1 - row) * this.width, pixels, pixelOffset + row * width, width);
	}

	/**
	 * Same full-level read and row flip as readIntPixels.
	 */
	@Override
	public void readIntPixelsRow(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset) {
		int[] tempPixels = new int[this.width * this.height];
		context.bindTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, tempPixels, 0);
		for (int row = 0; row < height; row++)
			System.arraycopy(tempPixels, (yOffset + height - 1 - row) * this.width, pixels, pixelOffset + row * width, width);
	}

	/**
	 * Same full-level read and row flip as readIntPixels.
	 */
	@Override
	public void readIntPixelsRegion(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset) {
		int[] tempPixels = new int[this.width * this.height];
		context.bindTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, tempPixels, 0);
		for (int row = 0; row < height; row++)
			System.arraycopy(tempPixels, (yOffset + height - 1 - row) * this.width, pixels, pixelOffset + row * width, width);
	}

	/**
	 * Same full-level read and row flip as readIntPixels.
	 */
	@Override
	public void readIntPixelsRect(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset) {
		int[] tempPixels = new int[this.width * this.height];
		context.bindTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, tempPixels, 0);
		for (int row = 0; row < height; row++)
			System.arraycopy(tempPixels, (yOffset + height - 1 - row) * this.width, pixels, pixelOffset + row * width, width);
	}

	/**
	 * Each call builds a new TextureViewImpl over this texture and the given level;
	 * createLevelView and createViewB do the same, and nothing caches the view.
	 */
	@Override
	public FramebufferAttachment createView(int level) {
		return new TextureViewImpl(this, level);
	}

	@Override
	public FramebufferAttachment createLevelView(int level) {
		return new TextureViewImpl(this, level);
	}

	/**
	 * Float version of the rectangle constructor. Level 0 is uploaded with type 5126 from pixels
	 * starting at pixelOffset, with the row setting from unpackAlignment around the call;
	 * alignment is not changed for floats.
	 */
	Texture2D(GlToolkit context, PixelFormat format, int width, int height, float[] pixels, int pixelOffset, int unpackAlignment) {
		super(context, GL_TEXTURE_RECTANGLE, format, TextureTarget.TEXTURE_2D_FLOAT, width * height, false);
		this.width = width;
		this.height = height;
		this.context.bindTexture(this);
		OpenGL.glPixelStorei(3314, unpackAlignment);
		OpenGL.glTexImage2Df(target, 0, GlToolkit.internalFormat(this.pixelFormat, textureTarget), width, height, 0, GlToolkit.format(this.pixelFormat), 5126, pixels, pixelOffset * 4);
		OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Creates a GL_TEXTURE_2D from bytes and chooses among three uploads. A packed array
	 * (rowLength 0, offset 0) with mipmaps requested goes to the base uploadByteMipmapsA.
	 * Otherwise only level 0 is sent: compressed for DXT1 and DXT5, plain bytes for any other
	 * format.
	 */
	Texture2D(GlToolkit toolkit, PixelFormat pixelformat, int imageWidth, int imageHeight, boolean mipmaps, byte[] pixels, int offset, int rowLength) {
		super(toolkit, GL_TEXTURE_2D, pixelformat, TextureTarget.TEXTURE_2D, imageWidth * imageHeight, mipmaps);
		width = imageWidth;
		height = imageHeight;
		context.bindTexture(this);
		// byte rows are tightly packed, so unpack alignment is dropped to 1 for the upload
		OpenGL.glPixelStorei(3317, 1);
		// The mipmap path needs all three conditions. For example, mipmaps true with offset 4
		// takes the else branch, so only level 0 is uploaded here.
		if (mipmaps && rowLength == 0 && offset == 0)
			uploadByteMipmapsA(target, imageWidth, imageHeight, pixels);
		else {
			OpenGL.glPixelStorei(3314, rowLength);
			// Compressed sizes come from the dimensions: DXT1 takes half a byte per texel and DXT5
			// one byte, so a 64x64 image is 2048 or 4096 bytes.
			if (pixelFormat == PixelFormat.DXT1)
				OpenGL.glCompressedTexImage2Dub(target, 0, 33777, imageWidth, imageHeight, 0, imageWidth * imageHeight / 2, pixels, offset);
			else if (pixelFormat == PixelFormat.DXT5)
				OpenGL.glCompressedTexImage2Dub(target, 0, 33779, imageWidth, imageHeight, 0, imageWidth * imageHeight, pixels, offset);
			else
				OpenGL.glTexImage2Dub(target, 0, GlToolkit.internalFormat(pixelFormat, textureTarget), imageWidth, imageHeight, 0, GlToolkit.format(pixelFormat), 5121, pixels, offset);
			OpenGL.glPixelStorei(3314, 0);
		}
		// Alignment returns to 4 after either branch, so the mipmap path also leaves it restored.
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Float counterpart of the byte constructor, with no compressed cases and no alignment change.
	 * The mipmap path again requires rowLength and offset to both be 0.
	 */
	Texture2D(GlToolkit toolkit, PixelFormat pixelformat, int imageWidth, int imageHeight, boolean mipmaps, float[] pixels, int offset, int rowLength) {
		super(toolkit, GL_TEXTURE_2D, pixelformat, TextureTarget.TEXTURE_2D_FLOAT, imageWidth * imageHeight, mipmaps);
		width = imageWidth;
		height = imageHeight;
		context.bindTexture(this);
		if (mipmaps && rowLength == 0 && offset == 0)
			uploadFloatMipmaps(target, imageWidth, imageHeight, pixels);
		else {
			OpenGL.glPixelStorei(3314, rowLength);
			OpenGL.glTexImage2Df(target, 0, GlToolkit.internalFormat(pixelFormat, textureTarget), imageWidth, imageHeight, 0, GlToolkit.format(pixelFormat), 5126, pixels, offset * 4);
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	/**
	 * A GL_TEXTURE_2D (glTarget 3553) of float texels in format, as the texture cache makes them;
	 * the data is in the same format.
	 */
	Texture2D(GlToolkit toolkit, int glTarget, PixelFormat format, TextureTarget type, int imageWidth, int imageHeight,
			boolean mipmaps, float[] pixels, PixelFormat dataFormat) {
		// Forwards with offset and rowLength 0, so a true mipmaps flag always reaches the float
		// mipmap path.
		this(toolkit, format, imageWidth, imageHeight, mipmaps, pixels, 0, 0);
	}

	/** A GL_TEXTURE_2D (glTarget 3553) of ARGB pixels, as the texture cache makes them. */
	Texture2D(GlToolkit toolkit, int glTarget, int imageWidth, int imageHeight, boolean mipmaps, int[] pixels, int offset,
			int rowLength, boolean unused) {
		// Forwards size, mipmaps flag, pixels, offset and rowLength to the int constructor below.
		this(toolkit, imageWidth, imageHeight, mipmaps, pixels, offset, rowLength);
	}

	/**
	 * Creates an RGBA GL_TEXTURE_2D from int pixels and makes the same mipmap choice as the byte
	 * and float constructors; otherwise level 0 is sent with rowLength as the row setting.
	 */
	Texture2D(GlToolkit toolkit, int imageWidth, int imageHeight, boolean mipmaps, int[] pixels, int offset, int rowLength) {
		super(toolkit, GL_TEXTURE_2D, PixelFormat.RGBA, TextureTarget.TEXTURE_2D, imageWidth * imageHeight, mipmaps);
		width = imageWidth;
		height = imageHeight;
		context.bindTexture(this);
		if (mipmaps && rowLength == 0 && offset == 0)
			uploadIntMipmaps(target, imageWidth, imageHeight, pixels);
		else {
			OpenGL.glPixelStorei(3314, rowLength);
			OpenGL.glTexImage2Di(target, 0, 6408, width, height, 0, 32993, context.pixelType, pixels, offset * 4);
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	/**
	 * Unlike writeIntRows, this writes the row setting from rowLength on every call, even 0, and
	 * resets it to 0 afterwards. uploadIntSubImageB, C and D are identical.
	 */
	@Override
	public void uploadIntSubImage(int x, int y, int w, int h, int[] pixels, int offset, int rowLength) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(target, 0, x, y, w, h, 32993, context.pixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void freeTexture() {
		super.release();
	}

	/**
	 * Turns a texel count into a texture coordinate by dividing by width: on a 256-wide texture,
	 * 64 becomes 0.25. scaleUB and scaleUC do the same.
	 */
	@Override
	public float scaleU(float f) {
		return f / width;
	}

	@Override
	public float scaleV(float f) {
		return f / height;
	}

	@Override
	public void uploadIntSubImageB(int x, int y, int w, int h, int[] pixels, int offset, int rowLength) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(target, 0, x, y, w, h, 32993, context.pixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public float getMaxU() {
		return 1.0F;
	}

	/** The texture coordinate span of pixels texels across. */
	float mapWidth(int pixels) {
		// getMaxU returns 1, so the result equals scaleU: 64 texels on a 256-wide texture give
		// 0.25.
		return pixels * getMaxU() / width;
	}

	/** The texture coordinate span of pixels texels down. */
	float mapHeight(int pixels) {
		// Divides by height in float arithmetic, so a height of 0 would give Infinity, or NaN for
		// 0 texels, rather than throwing.
		return pixels * getMaxV() / height;
	}

	@Override
	public boolean isCopyable() {
		return true;
	}

	/**
	 * Writes a float rectangle with type 5126 and the client layout of the given format. The row
	 * setting is applied and reset as in the int sub-image writers, with no alignment change.
	 */
	void uploadFloatSubImage(int x, int y, int w, int h, float[] pixels, PixelFormat pixelformat, int offset, int rowLength) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, w, h, GlToolkit.format(pixelformat), 5126, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Byte sub-image writer that sets alignment and then the row setting before the upload, and
	 * undoes them in reverse order after it.
	 */
	@Override
	public void uploadByteSubImage(int x, int y, int w, int h, byte[] pixels, PixelFormat pixelformat, int offset, int rowLength) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, w, h, GlToolkit.format(pixelformat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Same as uploadFloatSubImage.
	 */
	void uploadFloatSubImageB(int x, int y, int w, int h, float[] pixels, PixelFormat pixelformat, int offset, int rowLength) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, w, h, GlToolkit.format(pixelformat), 5126, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Same full-level read as readIntPixels, but the copy length and destination stride are w. For
	 * example, w 4, h 2 and y 0 on a 10-wide texture copy from source index 10 first and then from
	 * index 0.
	 */
	@Override
	public void readPixels(int x, int y, int w, int h, int[] dest, int offset) {
		// dest needs at least offset + h*w ints, and y + h must not exceed height, or arraycopy
		// throws IndexOutOfBoundsException.
		int[] all = new int[width * height];
		context.bindTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, all, 0);
		// rows are copied bottom-up, flipping the image vertically
		for (int row = 0; row < h; row++)
			System.arraycopy(all, (y + (h - 1) - row) * width, dest, offset + row * w, w);
	}

	@Override
	public FramebufferAttachment createViewB(int index) {
		return new TextureViewImpl(this, index);
	}

	@Override
	public boolean generateMipmaps() {
		return super.generateMipmaps();
	}

	@Override
	public void bindTexture() {
		super.bindTexture();
	}

	@Override
	public void setFilterModeAlt(StateObserver filterMode) {
		super.setFilterMode(filterMode);
	}

	@Override
	public void releaseTexture() {
		super.release();
	}

	@Override
	public void deleteTexture() {
		super.release();
	}

	/**
	 * Same read-back and row flip as readPixels.
	 */
	@Override
	public void readPixelsB(int x, int y, int w, int h, int[] dest, int offset) {
		int[] all = new int[width * height];
		context.bindTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, all, 0);
		for (int row = 0; row < h; row++)
			System.arraycopy(all, (y + (h - 1) - row) * width, dest, offset + row * w, w);
	}

	@Override
	public int getWidthB() {
		return width;
	}

	@Override
	public float getMaxV() {
		return 1.0F;
	}

	@Override
	public int getHeightB() {
		return height;
	}

	@Override
	public float getMaxUB() {
		return 1.0F;
	}

	@Override
	public int getHeightD() {
		return height;
	}

	@Override
	public float scaleUB(float f) {
		return f / width;
	}

	/**
	 * Sets the s and t wrap parameters independently, each to one of two modes picked by its flag,
	 * so setWrap(true, false) repeats along s only.
	 */
	@Override
	public void setWrap(boolean repeatS, boolean repeatT) {
		// Binding first makes sure the parameters land on this texture and not on whatever was
		// bound before.
		context.bindTexture(this);
		OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
		OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
	}

	/** Repeats (true) or clamps along s and t, as setWrap. */
	void setRepeat(boolean repeatS, boolean repeatT) {
		setWrap(repeatS, repeatT);
	}

	@Override
	public boolean isCopyableB() {
		return true;
	}

	@Override
	public int getWidthC() {
		return width;
	}

	/**
	 * Same as setWrap.
	 */
	@Override
	public void setWrapB(boolean repeatS, boolean repeatT) {
		context.bindTexture(this);
		OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
		OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
	}

	/**
	 * Same as uploadIntSubImage.
	 */
	@Override
	public void uploadIntSubImageC(int x, int y, int w, int h, int[] pixels, int offset, int rowLength) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(target, 0, x, y, w, h, 32993, context.pixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public int getHeightC() {
		return height;
	}

	@Override
	public boolean isCopyableC() {
		return true;
	}

	/**
	 * Same as uploadByteSubImage, alignment and row setting included.
	 */
	@Override
	public void uploadByteSubImageB(int x, int y, int w, int h, byte[] pixels, PixelFormat pixelformat, int offset, int rowLength) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, w, h, GlToolkit.format(pixelformat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Same as uploadByteSubImage.
	 */
	@Override
	public void uploadByteSubImageC(int x, int y, int w, int h, byte[] pixels, PixelFormat pixelformat, int offset, int rowLength) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, w, h, GlToolkit.format(pixelformat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void uploadIntSubImageD(int x, int y, int w, int h, int[] pixels, int offset, int rowLength) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(target, 0, x, y, w, h, 32993, context.pixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Forwards to the base generateMipmaps, as generateMipmapsFast and generateMipmapsDirect do.
	 */
	@Override
	public boolean generateMipmapsChecked() {
		return super.generateMipmaps();
	}

	@Override
	public float getMaxVB() {
		return 1.0F;
	}

	@Override
	public float getMaxUC() {
		return 1.0F;
	}

	@Override
	public boolean generateMipmapsFast() {
		return super.generateMipmaps();
	}

	@Override
	public boolean generateMipmapsDirect() {
		return super.generateMipmaps();
	}

	/**
	 * bindTextureUnit and activate both call the base bindTexture, the same as bindTexture itself.
	 */
	@Override
	public void bindTextureUnit() {
		super.bindTexture();
	}

	@Override
	public void activate() {
		super.bindTexture();
	}

	/**
	 * Every setFilterMode variant in this class passes the observer to the base setFilterMode
	 * unchanged.
	 */
	@Override
	public void setFilterMode(StateObserver filterMode) {
		super.setFilterMode(filterMode);
	}

	@Override
	public int getWidthD() {
		return width;
	}

	@Override
	public void setFilterModeC(StateObserver filterMode) {
		super.setFilterMode(filterMode);
	}

	@Override
	public void setFilterModeD(StateObserver filterMode) {
		super.setFilterMode(filterMode);
	}

	@Override
	public float scaleUC(float f) {
		return f / width;
	}

	/**
	 * Same read-back and flip as readPixels, and it allocates a full-level array on each call.
	 */
	@Override
	public void readPixelsC(int x, int y, int w, int h, int[] dest, int offset) {
		int[] all = new int[width * height];
		context.bindTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, all, 0);
		for (int row = 0; row < h; row++)
			System.arraycopy(all, (y + (h - 1) - row) * width, dest, offset + row * w, w);
	}

	@Override
	public void setFilterModeB(StateObserver filterMode) {
		super.setFilterMode(filterMode);
	}

	/**
	 * Same read-back and flip as readPixels.
	 */
	@Override
	public void readPixelsD(int x, int y, int w, int h, int[] dest, int offset) {
		int[] all = new int[width * height];
		context.bindTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, all, 0);
		for (int row = 0; row < h; row++)
			System.arraycopy(all, (y + (h - 1) - row) * width, dest, offset + row * w, w);
	}

	/**
	 * Same as uploadByteSubImage.
	 */
	@Override
	public void uploadByteSubImageD(int x, int y, int w, int h, byte[] pixels, PixelFormat pixelformat, int offset, int rowLength) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, w, h, GlToolkit.format(pixelformat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public float scaleVB(float f) {
		return f / height;
	}

	@Override
	public float scaleVC(float f) {
		return f / height;
	}

	/**
	 * Same read-back and flip as readPixels.
	 */
	@Override
	public void readPixelsE(int x, int y, int w, int h, int[] dest, int offset) {
		int[] all = new int[width * height];
		context.bindTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, all, 0);
		for (int row = 0; row < h; row++)
			System.arraycopy(all, (y + (h - 1) - row) * width, dest, offset + row * w, w);
	}

	/**
	 * Same as uploadFloatSubImage: rowLength is applied for the upload and then reset to 0.
	 */
	void uploadFloatSubImageC(int x, int y, int w, int h, float[] pixels, PixelFormat pixelformat, int offset, int rowLength) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, w, h, GlToolkit.format(pixelformat), 5126, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Same as uploadFloatSubImage.
	 */
	void uploadFloatSubImageD(int x, int y, int w, int h, float[] pixels, PixelFormat pixelformat, int offset, int rowLength) {
		context.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, w, h, GlToolkit.format(pixelformat), 5126, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}
}
