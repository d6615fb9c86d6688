import jaggl.OpenGL;

/**
 * A 2D texture whose U and V run over the whole image, so both maxima are 1.0 and texel
 * coordinates are divided by the full width or height.
 */
public class Texture2D extends Texture implements TextureSurface {
	int width;
	int height;

	Texture2D(OpenGLToolkit toolkit, PixelFormat pixelformat, int imageWidth, int imageHeight, boolean mipmaps, byte[] pixels, int offset, int rowLength) {
		super(toolkit, 3553, pixelformat, TextureTarget.TEXTURE_2D, imageWidth * imageHeight, mipmaps);
		width = imageWidth;
		height = imageHeight;
		context.attachTexture(this);
		// byte rows are tightly packed, so unpack alignment is dropped to 1 for the upload
		OpenGL.glPixelStorei(3317, 1);
		// The mipmap helpers take no offset or row length, so they are used only when the array
		// starts at index 0 with rows packed edge to edge; any other layout uploads level 0 alone.
		if (mipmaps && rowLength == 0 && offset == 0)
			uploadByteMipmaps(target, imageWidth, imageHeight, pixels);
		else {
			// A row length of 0 means rows are exactly imageWidth pixels; a non-zero value lets a
			// sub-rectangle be read out of a wider source image.
			OpenGL.glPixelStorei(3314, rowLength);
			// Compressed sizes are derived from the pixel count: DXT1 uses half a byte per pixel
			// and DXT5 one byte, so 256x256 is 32768 or 65536 bytes.
			if (pixelFormat == PixelFormat.DXT1)
				OpenGL.glCompressedTexImage2Dub(target, 0, 33777, imageWidth, imageHeight, 0, imageWidth * imageHeight / 2, pixels, offset);
			else if (pixelFormat == PixelFormat.DXT5)
				OpenGL.glCompressedTexImage2Dub(target, 0, 33779, imageWidth, imageHeight, 0, imageWidth * imageHeight, pixels, offset);
			else
				OpenGL.glTexImage2Dub(target, 0, OpenGLToolkit.glInternalFormat(pixelFormat, textureTarget), imageWidth, imageHeight, 0, OpenGLToolkit.glFormat(pixelFormat), 5121, pixels, offset);
			// Row length is always put back to 0, because later uploads assume tightly packed rows
			// unless they set it themselves.
			OpenGL.glPixelStorei(3314, 0);
		}
		// Alignment goes back to 4 because the int and float uploads never set it and depend on
		// the value left here.
		OpenGL.glPixelStorei(3317, 4);
	}

	Texture2D(OpenGLToolkit toolkit, PixelFormat pixelformat, TextureTarget texturetarget, int imageWidth, int imageHeight) {
		super(toolkit, 3553, pixelformat, texturetarget, imageWidth * imageHeight, false);
		width = imageWidth;
		height = imageHeight;
		context.attachTexture(this);
		// Passing null data only allocates storage; the texel type comes from the texture target,
		// not from the pixel format.
		OpenGL.glTexImage2Dub(target, 0, OpenGLToolkit.glInternalFormat(pixelFormat, textureTarget), imageWidth, imageHeight, 0, OpenGLToolkit.glFormat(pixelFormat), OpenGLToolkit.glType(textureTarget), null, 0);
	}

	Texture2D(OpenGLToolkit toolkit, PixelFormat pixelformat, int imageWidth, int imageHeight, boolean mipmaps, float[] pixels, int offset, int rowLength) {
		super(toolkit, 3553, pixelformat, TextureTarget.TEXTURE_2D_FLOAT, imageWidth * imageHeight, mipmaps);
		width = imageWidth;
		height = imageHeight;
		context.attachTexture(this);
		if (mipmaps && rowLength == 0 && offset == 0)
			uploadFloatMipmaps(target, imageWidth, imageHeight, pixels);
		else {
			OpenGL.glPixelStorei(3314, rowLength);
			OpenGL.glTexImage2Df(target, 0, OpenGLToolkit.glInternalFormat(pixelFormat, textureTarget), imageWidth, imageHeight, 0, OpenGLToolkit.glFormat(pixelFormat), 5126, pixels, offset * 4);
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	Texture2D(OpenGLToolkit toolkit, int imageWidth, int imageHeight, boolean mipmaps, int[] pixels, int offset, int rowLength) {
		super(toolkit, 3553, PixelFormat.RGBA, TextureTarget.TEXTURE_2D, imageWidth * imageHeight, mipmaps);
		width = imageWidth;
		height = imageHeight;
		context.attachTexture(this);
		if (mipmaps && rowLength == 0 && offset == 0)
			uploadIntMipmaps(target, imageWidth, imageHeight, pixels);
		else {
			OpenGL.glPixelStorei(3314, rowLength);
			// The offset is scaled by 4 here, but the int sub-image uploads pass it unscaled; keep
			// that in mind when changing either path.
			OpenGL.glTexImage2Di(target, 0, 6408, width, height, 0, 32993, context.pixelType, pixels, offset * 4);
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	@Override
	public void uploadIntSubImage(int x, int y, int w, int h, int[] pixels, int offset, int rowLength) {
		context.attachTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(target, 0, x, y, w, h, 32993, context.pixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public TextureView createView(int index) {
		return new Texture2DView(this, index);
	}

	@Override
	public void freeTexture() {
		super.release();
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public float scaleU(float f) {
		// Converts a texel coordinate to U; for example 64 on a 256-wide texture gives 0.25.
		return f / width;
	}

	@Override
	public float scaleV(float f) {
		return f / height;
	}

	@Override
	public void uploadIntSubImageB(int x, int y, int w, int h, int[] pixels, int offset, int rowLength) {
		context.attachTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(target, 0, x, y, w, h, 32993, context.pixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public float getMaxU() {
		return 1.0F;
	}

	@Override
	public boolean isCopyable() {
		return true;
	}

	void uploadFloatSubImage(int x, int y, int w, int h, float[] pixels, PixelFormat pixelformat, int offset, int rowLength) {
		context.attachTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, w, h, OpenGLToolkit.glFormat(pixelformat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void uploadByteSubImage(int x, int y, int w, int h, byte[] pixels, PixelFormat pixelformat, int offset, int rowLength) {
		context.attachTexture(this);
		// Byte rows may be any width, so alignment is 1 for this call and is restored to 4 before
		// returning.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, w, h, OpenGLToolkit.glFormat(pixelformat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	void uploadFloatSubImageB(int x, int y, int w, int h, float[] pixels, PixelFormat pixelformat, int offset, int rowLength) {
		context.attachTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, w, h, OpenGLToolkit.glFormat(pixelformat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void readPixels(int x, int y, int w, int h, int[] dest, int offset) {
		// The whole level is read back, so this always allocates width*height ints, whatever the
		// size of the requested rectangle.
		int[] all = new int[width * height];
		context.attachTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, all, 0);
		// rows are copied bottom-up, flipping the image vertically
		for (int row = 0; row < h; row++)
			System.arraycopy(all, (y + (h - 1) - row) * width, dest, offset + row * w, w);
	}

	@Override
	public TextureView createViewB(int index) {
		return new Texture2DView(this, index);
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
	public void setFilterModeAlt(FilterMode filterMode) {
		super.setFilterModeAlt(filterMode);
	}

	@Override
	public void release() {
		super.release();
	}

	@Override
	public void releaseTexture() {
		super.release();
	}

	@Override
	public void deleteTexture() {
		super.release();
	}

	@Override
	public void readPixelsB(int x, int y, int w, int h, int[] dest, int offset) {
		int[] all = new int[width * height];
		context.attachTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, all, 0);
		for (int row = 0; row < h; row++)
			System.arraycopy(all, (y + (h - 1) - row) * width, dest, offset + row * w, w);
	}

	@Override
	public int getWidth() {
		return width;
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

	@Override
	public void setWrap(boolean repeatS, boolean repeatT) {
		context.attachTexture(this);
		// 10497 is repeat and 33071 is clamp to edge; S and T are set separately, so one axis can
		// repeat while the other clamps.
		OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
		OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
	}

	@Override
	public boolean isCopyableB() {
		return true;
	}

	@Override
	public int getWidthC() {
		return width;
	}

	@Override
	public void setWrapB(boolean repeatS, boolean repeatT) {
		context.attachTexture(this);
		OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
		OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
	}

	@Override
	public void uploadIntSubImageC(int x, int y, int w, int h, int[] pixels, int offset, int rowLength) {
		context.attachTexture(this);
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

	@Override
	public void uploadByteSubImageB(int x, int y, int w, int h, byte[] pixels, PixelFormat pixelformat, int offset, int rowLength) {
		context.attachTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, w, h, OpenGLToolkit.glFormat(pixelformat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void uploadByteSubImageC(int x, int y, int w, int h, byte[] pixels, PixelFormat pixelformat, int offset, int rowLength) {
		context.attachTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, w, h, OpenGLToolkit.glFormat(pixelformat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void uploadIntSubImageD(int x, int y, int w, int h, int[] pixels, int offset, int rowLength) {
		context.attachTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(target, 0, x, y, w, h, 32993, context.pixelType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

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

	@Override
	public void bindTextureUnit() {
		super.bindTexture();
	}

	@Override
	public void activate() {
		super.bindTexture();
	}

	@Override
	public void setFilterMode(FilterMode filterMode) {
		super.setFilterModeAlt(filterMode);
	}

	@Override
	public int getWidthD() {
		return width;
	}

	@Override
	public void setFilterModeC(FilterMode filterMode) {
		super.setFilterModeAlt(filterMode);
	}

	@Override
	public void setFilterModeD(FilterMode filterMode) {
		super.setFilterModeAlt(filterMode);
	}

	@Override
	public float scaleUC(float f) {
		return f / width;
	}

	@Override
	public void readPixelsC(int x, int y, int w, int h, int[] dest, int offset) {
		int[] all = new int[width * height];
		context.attachTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, all, 0);
		for (int row = 0; row < h; row++)
			System.arraycopy(all, (y + (h - 1) - row) * width, dest, offset + row * w, w);
	}

	@Override
	public void setFilterModeB(FilterMode filterMode) {
		super.setFilterModeAlt(filterMode);
	}

	@Override
	public void readPixelsD(int x, int y, int w, int h, int[] dest, int offset) {
		int[] all = new int[width * height];
		context.attachTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, all, 0);
		for (int row = 0; row < h; row++)
			System.arraycopy(all, (y + (h - 1) - row) * width, dest, offset + row * w, w);
	}

	@Override
	public void uploadByteSubImageD(int x, int y, int w, int h, byte[] pixels, PixelFormat pixelformat, int offset, int rowLength) {
		context.attachTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, w, h, OpenGLToolkit.glFormat(pixelformat), 5121, pixels, offset);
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

	@Override
	public void readPixelsE(int x, int y, int w, int h, int[] dest, int offset) {
		int[] all = new int[width * height];
		context.attachTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, all, 0);
		for (int row = 0; row < h; row++)
			System.arraycopy(all, (y + (h - 1) - row) * width, dest, offset + row * w, w);
	}

	void uploadFloatSubImageC(int x, int y, int w, int h, float[] pixels, PixelFormat pixelformat, int offset, int rowLength) {
		context.attachTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, w, h, OpenGLToolkit.glFormat(pixelformat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	void uploadFloatSubImageD(int x, int y, int w, int h, float[] pixels, PixelFormat pixelformat, int offset, int rowLength) {
		context.attachTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, w, h, OpenGLToolkit.glFormat(pixelformat), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}
}
