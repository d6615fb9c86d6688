import jaggl.OpenGL;

/**
 * A two-dimensional GL texture (GL_TEXTURE_2D or GL_TEXTURE_RECTANGLE) of width x height texels.
 * Rows are stored bottom-up as GL keeps them; uploads that pass flip = true give their rows top
 * row first.
 */
public class GLTexture extends AbstractTexture {
	int width;
	int height;

	/** Storage of the given format and data type, with undefined contents. */
	GLTexture(GlToolkit context, int target, PixelFormat format, TextureTarget type, int width, int height) {
		// width * height is the texel count of level 0.
		super(context, target, format, type, width * height, false);
		this.width = width;
		this.height = height;
		glContext.bindTexture(this);
		// Null data allocates the storage without uploading anything.
		OpenGL.glTexImage2Dub(target, 0, GlToolkit.internalFormat(format, type), width, height, 0,
				GlToolkit.format(format), GlToolkit.type(type), null, 0);
	}

	/** Uploads bytes in dataFormat; with mipmaps the whole chain is built from them. */
	GLTexture(GlToolkit context, int target, PixelFormat format, TextureTarget type, int width, int height,
			boolean mipmaps, byte[] data, PixelFormat dataFormat, boolean flip) {
		super(context, target, format, type, width * height, mipmaps);
		this.width = width;
		this.height = height;
		glContext.bindTexture(this);
		int internalFormat = GlToolkit.internalFormat(format, type);
		// The direct mipmap build takes rows as given, so it needs no flip. Rectangle textures
		// have no mip levels, so they go the other way.
		if (mipmaps && target != TEXTURE_RECTANGLE && !flip)
			uploadByteMipmaps(target, internalFormat, width, height, dataFormat, data);
		else {
			// Level 0 is allocated empty here and filled row by row below, so a flipped upload can
			// place each row.
			OpenGL.glTexImage2Dub(target, 0, internalFormat, width, height, 0, GlToolkit.format(dataFormat), UNSIGNED_BYTE,
					null, 0);
			updateSubImageBytes(0, 0, width, height, data, dataFormat, 0, width, flip);
			// Mipmaps are built from level 0 after it holds the data.
			if (mipmaps && target != TEXTURE_RECTANGLE)
				generateMipmaps();
		}
		// Linear filtering is set only after the data is in place.
		setLinearFiltering(true);
	}

	/** Uploads ARGB ints as RGBA bytes; stride is the row length in the array (0: width). */
	GLTexture(GlToolkit context, int target, int width, int height, boolean mipmaps, int[] pixels, int offset,
			int stride, boolean flip) {
		super(context, target, PixelFormat.FORMAT_9, TextureTarget.TYPE_1, width * height, mipmaps);
		this.width = width;
		this.height = height;
		glContext.bindTexture(this);
		// The direct path reads the whole array from index 0 as tightly packed rows, so any
		// offset, padded stride or flip needs the sub-image path.
		if (mipmaps && target != TEXTURE_RECTANGLE && offset == 0 && (stride == 0 || stride == width) && !flip)
			uploadIntMipmaps(target, 6408, width, height, 32993, glContext.pixelType, pixels);
		else {
			// RGBA storage, with the ARGB ints given as BGRA in the context's pixel type.
			OpenGL.glTexImage2Di(target, 0, 6408, width, height, 0, 32993, glContext.pixelType, null, 0);
			updateSubImageIntsAlt(0, 0, width, height, pixels, offset, stride, flip);
			if (mipmaps)
				generateMipmaps();
		}
		setLinearFiltering(true);
	}

	/** Storage with GL's own internal format and client format, with undefined contents. */
	GLTexture(GlToolkit context, int target, int internalFormat, int format, int width, int height) {
		super(context, target, pixelFormatOf(format), TextureTarget.TYPE_1, width * height, false);
		this.width = width;
		this.height = height;
		glContext.bindTexture(this);
		OpenGL.glTexImage2Dub(target, 0, internalFormat, width, height, 0, format, UNSIGNED_BYTE, null, 0);
	}

	/** A pixel format with as many components as the GL client format, for the memory estimate. */
	static PixelFormat pixelFormatOf(int format) {
		switch (format) {
		case 6408:
		case 32993:
			return PixelFormat.FORMAT_9;
		case 6407:
		case 32992:
			return PixelFormat.FORMAT_4;
		case 6410:
			return PixelFormat.FORMAT_8;
		default:
			// Unknown formats fall back to FORMAT_0, so the memory estimate may be off.
			return PixelFormat.FORMAT_0;
		}
	}

	/** Sets repeat (true) or clamp to edge (false) for s and t. */
	void setWrapST(boolean repeatS, boolean repeatT) {
		glContext.bindTexture(this);
		// GL_TEXTURE_WRAP_S and _T, set to GL_REPEAT or GL_CLAMP_TO_EDGE.
		OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
		OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
	}

	/**
	 * Replaces a w x h block at (x, y) with bytes in dataFormat. stride is the row length in
	 * pixels (0: w); flip takes the rows top row first.
	 */
	void updateSubImageBytes(int x, int y, int w, int h, byte[] data, PixelFormat dataFormat, int offset,
			int stride, boolean flip) {
		if (stride == 0)
			stride = w;
		glContext.bindTexture(this);
		int format = GlToolkit.format(dataFormat);
		int components = dataFormat.iconScale * 1893733759;
		// GL_UNPACK_ALIGNMENT is set to 1 so rows of any byte width are read unpadded. For
		// example, a 3-wide RGB row is 9 bytes, not 12.
		OpenGL.glPixelStorei(3317, 1);
		if (!flip) {
			// GL_UNPACK_ROW_LENGTH lets a block be taken out of a wider image. It goes back to 0
			// so later uploads are unaffected.
			OpenGL.glPixelStorei(3314, stride);
			OpenGL.glTexSubImage2Dub(target, 0, x, y, w, h, format, UNSIGNED_BYTE, data, offset);
			OpenGL.glPixelStorei(3314, 0);
		} else
			for (int row = 0; row < h; row++)
				OpenGL.glTexSubImage2Dub(target, 0, x, y + h - 1 - row, w, 1, format, UNSIGNED_BYTE, data,
						offset + row * stride * components);
		// Restores GL's default alignment of 4 for the rest of the client.
		OpenGL.glPixelStorei(3317, 4);
	}

	/** Replaces a w x h block at (x, y) with ARGB ints; stride and flip as for bytes. */
	void updateSubImageIntsAlt(int x, int y, int w, int h, int[] pixels, int offset, int stride, boolean flip) {
		if (stride == 0)
			stride = w;
		glContext.bindTexture(this);
		// No alignment change is needed here: int rows are always multiples of 4 bytes.
		if (!flip) {
			OpenGL.glPixelStorei(3314, stride);
			OpenGL.glTexSubImage2Di(target, 0, x, y, w, h, 32993, glContext.pixelType, pixels, offset);
			OpenGL.glPixelStorei(3314, 0);
		} else
			for (int row = 0; row < h; row++)
				OpenGL.glTexSubImage2Di(target, 0, x, y + h - 1 - row, w, 1, 32993, glContext.pixelType, pixels,
						offset + row * stride);
	}

	/** Copies a w x h block of the read target at (srcX, srcY) into the texture at (x, y). */
	void copySubImage2D(int x, int y, int w, int h, int srcX, int srcY) {
		glContext.bindTexture(this);
		// The source is whatever framebuffer is bound for reading at the time of the call.
		OpenGL.glCopyTexSubImage2D(target, 0, x, y, srcX, srcY, w, h);
	}

	/** Level level of this texture as something a framebuffer can draw into. */
	FramebufferAttachment createView(int level) {
		return new LevelView(this, level);
	}

	/** One level of a GLTexture, attached by GL name; GL keeps the texture across device loss. */
	static class LevelView implements FramebufferAttachment, TextureHandle {
		final GLTexture texture;
		final int level;

		LevelView(GLTexture texture, int level) {
			this.texture = texture;
			this.level = level;
		}

		@Override
		public int getWidth() {
			// Mip sizes halve per level and never go below 1. For 100 texels wide, level 3 is 12
			// and level 7 is 1.
			return Math.max(1, texture.width >> level);
		}

		@Override
		public int getHeight() {
			return Math.max(1, texture.height >> level);
		}

		@Override
		public int getWidthAlt() {
			return getWidth();
		}

		@Override
		public int getHeightAlt() {
			return getHeight();
		}

		@Override
		public void setLeft(int attachmentPoint) {
			// GL_FRAMEBUFFER, so this attaches to the currently bound framebuffer, not to this
			// texture's own state.
			OpenGL.glFramebufferTexture2DEXT(36160, attachmentPoint, texture.target, texture.textureId, level);
		}

		@Override
		public void setTop(int attachmentPoint) {
			setLeft(attachmentPoint);
		}

		/**
		 * These hooks are empty because GL keeps the texture across device loss.
		 */
		@Override
		public void pauseState() {
		}

		@Override
		public void resumeState() {
		}

		@Override
		public void resetState() {
		}

		@Override
		public void stopState() {
		}
	}
}
