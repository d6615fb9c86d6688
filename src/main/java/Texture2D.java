import jaggl.OpenGL;

/**
 * A single-level texture: level and source sizes equal the image size, coordinate scale and bias
 * return their input unchanged, and mipmapping is always reported off.
 */
public class Texture2D extends Texture implements RendererTexture2D {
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

	@Override
	public boolean isComplete() {
		return super.isReady();
	}

	@Override
	public boolean isFilterable() {
		return super.isReady();
	}

	@Override
	public boolean isRenderable() {
		return super.isReady();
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

	@Override
	public void notifyObserver(StateObserver state) {
		super.attach(state);
	}

	@Override
	public int getSourceHeight() {
		return height;
	}

	@Override
	public float getBorderWidth() {
		return 1;
	}

	@Override
	public void unbind() {
		super.unbind();
	}

	@Override
	public void unbindAll() {
		super.unbind();
	}

	@Override
	public void unbindTarget() {
		super.unbind();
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
		super.attach(state);
	}

	@Override
	public void attach(StateObserver state) {
		super.attach(state);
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
		super.attach(state);
	}

	@Override
	public void removeObserver(StateObserver state) {
		super.attach(state);
	}

	Texture2D(GlToolkit context, int width, int height, int[] pixels, int offset, int unpackAlignment) {
		// GL_TEXTURE_RECTANGLE target with no mipmaps; the size passed up is the texel count, so
		// 256 by 128 gives 32768.
		super(context, 34037, PixelFormat.DEFAULT, TextureTarget.TEXTURE_2D, width * height, false);
		this.width = width;
		this.height = height;
		this.context.bindTexture(this);
		// GL_UNPACK_ROW_LENGTH is set from the last argument only for this upload and is put back
		// to 0 right after, so later uploads read tightly packed rows again.
		OpenGL.glPixelStorei(3314, unpackAlignment);
		// The offset counts ints, while the native call takes bytes, so it is scaled by 4 bytes
		// per pixel; pixel offset 10 becomes byte offset 40.
		OpenGL.glTexImage2Di(textureId, 0, 6408, this.width, this.height, 0, 32993, this.context.pixelType, pixels, offset * 4);
		OpenGL.glPixelStorei(3314, 0);
	}

	Texture2D(GlToolkit context, PixelFormat format, TextureTarget target, int width, int height) {
		// Storage is sized width times height for the given format and target; format and type
		// come from the context's lookup for this format and target.
		super(context, 34037, format, target, width * height, false);
		this.width = width;
		this.height = height;
		this.context.bindTexture(this);
		// allocates storage only, no initial pixel data
		OpenGL.glTexImage2Dub(textureId, 0, GlToolkit.internalFormat(this.format, this.target), width, height, 0, GlToolkit.format(this.format), GlToolkit.type(this.target), null, 0);
	}

	Texture2D(GlToolkit context, PixelFormat format, int width, int height, byte[] pixels, int offset, int unpackAlignment) {
		super(context, 34037, format, TextureTarget.TEXTURE_2D, width * height, false);
		this.width = width;
		this.height = height;
		this.context.bindTexture(this);
		// Byte rows may have any length, so GL_UNPACK_ALIGNMENT is dropped to 1 for the upload and
		// restored to the GL default of 4 afterwards; every byte upload must keep this pair
		// balanced.
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, unpackAlignment);
		// Byte data is read as GL_UNSIGNED_BYTE and the offset is already in bytes, so it is
		// passed unscaled.
		OpenGL.glTexImage2Dub(textureId, 0, GlToolkit.internalFormat(this.format, target), width, height, 0, GlToolkit.format(this.format), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public boolean isReady() {
		return super.isReady();
	}

	@Override
	public boolean isCompressed() {
		return false;
	}

	@Override
	public void writeIntRows(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset, int pixelStride) {
		// A stride of 0 means tightly packed rows, the same as a stride equal to the region width.
		if (pixelStride == 0) pixelStride = width;
		context.bindTexture(this);
		// The row length is only changed when the source rows are wider than the region, and it is
		// reset to 0 afterwards so the next upload is not read with a stale stride; with stride
		// 512 and width 64, each row is read 512 pixels after the previous one.
		if (width != pixelStride) OpenGL.glPixelStorei(3314, pixelStride);
		// The int offset is passed unscaled here, unlike the constructor's upload.
		OpenGL.glTexSubImage2Di(textureId, 0, xOffset, yOffset, width, height, 32993, context.pixelType, pixels, pixelOffset);
		if (width != pixelStride) OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void writeIntRowsPacked(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset, int pixelStride) {
		if (pixelStride == 0) pixelStride = width;
		context.bindTexture(this);
		if (width != pixelStride) OpenGL.glPixelStorei(3314, pixelStride);
		OpenGL.glTexSubImage2Di(textureId, 0, xOffset, yOffset, width, height, 32993, context.pixelType, pixels, pixelOffset);
		if (width != pixelStride) OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void writeIntRowsWithStride(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset, int pixelStride) {
		if (pixelStride == 0) pixelStride = width;
		context.bindTexture(this);
		if (width != pixelStride) OpenGL.glPixelStorei(3314, pixelStride);
		OpenGL.glTexSubImage2Di(textureId, 0, xOffset, yOffset, width, height, 32993, context.pixelType, pixels, pixelOffset);
		if (width != pixelStride) OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void writeIntRowsUnpacked(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset, int pixelStride) {
		if (pixelStride == 0) pixelStride = width;
		context.bindTexture(this);
		if (width != pixelStride) OpenGL.glPixelStorei(3314, pixelStride);
		OpenGL.glTexSubImage2Di(textureId, 0, xOffset, yOffset, width, height, 32993, context.pixelType, pixels, pixelOffset);
		if (width != pixelStride) OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public void writeByteRows(int xOffset, int yOffset, int width, int height, byte[] pixels, PixelFormat format, int pixelOffset, int pixelStride) {
		// A stride of 0 means rows are packed at the region width.
		if (pixelStride == 0) pixelStride = width;
		context.bindTexture(this);
		// Alignment 1 lets rows of any byte length be read without padding; it goes back to 4 at
		// the end whatever the stride was.
		OpenGL.glPixelStorei(3317, 1);
		if (pixelStride != width) OpenGL.glPixelStorei(3314, pixelStride);
		OpenGL.glTexSubImage2Dub(textureId, 0, xOffset, yOffset, width, height, GlToolkit.format(format), 5121, pixels, pixelOffset);
		if (pixelStride != width) OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void writeByteRowsPacked(int xOffset, int yOffset, int width, int height, byte[] pixels, PixelFormat format, int pixelOffset, int pixelStride) {
		if (pixelStride == 0) pixelStride = width;
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		if (pixelStride != width) OpenGL.glPixelStorei(3314, pixelStride);
		OpenGL.glTexSubImage2Dub(textureId, 0, xOffset, yOffset, width, height, GlToolkit.format(format), 5121, pixels, pixelOffset);
		if (pixelStride != width) OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void writeByteRowsWithStride(int xOffset, int yOffset, int width, int height, byte[] pixels, PixelFormat format, int pixelOffset, int pixelStride) {
		if (pixelStride == 0) pixelStride = width;
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		if (pixelStride != width) OpenGL.glPixelStorei(3314, pixelStride);
		OpenGL.glTexSubImage2Dub(textureId, 0, xOffset, yOffset, width, height, GlToolkit.format(format), 5121, pixels, pixelOffset);
		if (pixelStride != width) OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void writeByteRowsUnpacked(int xOffset, int yOffset, int width, int height, byte[] pixels, PixelFormat format, int pixelOffset, int pixelStride) {
		if (pixelStride == 0) pixelStride = width;
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		if (pixelStride != width) OpenGL.glPixelStorei(3314, pixelStride);
		OpenGL.glTexSubImage2Dub(textureId, 0, xOffset, yOffset, width, height, GlToolkit.format(format), 5121, pixels, pixelOffset);
		if (pixelStride != width) OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void readIntPixels(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset) {
		// The whole level is fetched into a buffer of this texture's full size, since
		// glGetTexImage has no sub-region form; the region is then cut out of it.
		int[] tempPixels = new int[this.width * this.height];
		context.bindTexture(this);
		// Pixels come back as BGRA unsigned bytes packed one per int.
		OpenGL.glGetTexImagei(textureId, 0, 32993, 5121, tempPixels, 0);
		// rows are copied bottom-up, flipping the image vertically
		for (int row = 0; row < height; row++)
			System.arraycopy(tempPixels, (yOffset + height - 1 - row) * this.width, pixels, pixelOffset + row * width, width);
	}

	@Override
	public void readIntPixelsBlock(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset) {
		int[] tempPixels = new int[this.width * this.height];
		context.bindTexture(this);
		OpenGL.glGetTexImagei(textureId, 0, 32993, 5121, tempPixels, 0);
		for (int row = 0; row < height; row++)
			System.arraycopy(tempPixels, (yOffset + height - 1 - row) * this.width, pixels, pixelOffset + row * width, width);
	}

	@Override
	public void readIntPixelsRow(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset) {
		int[] tempPixels = new int[this.width * this.height];
		context.bindTexture(this);
		OpenGL.glGetTexImagei(textureId, 0, 32993, 5121, tempPixels, 0);
		for (int row = 0; row < height; row++)
			System.arraycopy(tempPixels, (yOffset + height - 1 - row) * this.width, pixels, pixelOffset + row * width, width);
	}

	@Override
	public void readIntPixelsRegion(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset) {
		int[] tempPixels = new int[this.width * this.height];
		context.bindTexture(this);
		OpenGL.glGetTexImagei(textureId, 0, 32993, 5121, tempPixels, 0);
		for (int row = 0; row < height; row++)
			System.arraycopy(tempPixels, (yOffset + height - 1 - row) * this.width, pixels, pixelOffset + row * width, width);
	}

	@Override
	public void readIntPixelsRect(int xOffset, int yOffset, int width, int height, int[] pixels, int pixelOffset) {
		int[] tempPixels = new int[this.width * this.height];
		context.bindTexture(this);
		OpenGL.glGetTexImagei(textureId, 0, 32993, 5121, tempPixels, 0);
		for (int row = 0; row < height; row++)
			System.arraycopy(tempPixels, (yOffset + height - 1 - row) * this.width, pixels, pixelOffset + row * width, width);
	}

	@Override
	public TextureView createView(int level) {
		return new TextureViewImpl(this, level);
	}

	@Override
	public TextureView createLevelView(int level) {
		return new TextureViewImpl(this, level);
	}

	Texture2D(GlToolkit context, PixelFormat format, int width, int height, float[] pixels, int pixelOffset, int unpackAlignment) {
		// Float textures use their own target kind so that the context chooses a float internal
		// format.
		super(context, 34037, format, TextureTarget.TEXTURE_2D_FLOAT, width * height, false);
		this.width = width;
		this.height = height;
		this.context.bindTexture(this);
		// The row length is set only for this upload and reset to 0 right after.
		OpenGL.glPixelStorei(3314, unpackAlignment);
		// Float data is uploaded as GL_FLOAT, and the float offset is scaled by 4 bytes; offset 3
		// becomes byte offset 12.
		OpenGL.glTexImage2Df(textureId, 0, GlToolkit.internalFormat(this.format, target), width, height, 0, GlToolkit.format(this.format), 5126, pixels, pixelOffset * 4);
		OpenGL.glPixelStorei(3314, 0);
	}
}
