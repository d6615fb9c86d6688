/*
 * Wraps a single GL renderbuffer whose storage is allocated at construction from a pixel format,
 * texture target and size, and which can be attached to a framebuffer. The state hooks delete it
 * directly with glDeleteRenderbuffersEXT, while the release helpers and finalize hand it to the
 * GlToolkit's deleteRenderbuffer. Every release path checks the id first and then sets it to 0, so
 * only the first release takes effect.
 */
import jaggl.OpenGL;

// 36161 is GL_RENDERBUFFER_EXT, 36160 is GL_FRAMEBUFFER_EXT
public class RenderBuffer implements ColorSurface, DepthSurface, FramebufferAttachment {
	GlToolkit renderSettings;
	PixelFormat pixelFormat;
	int width;
	int height;
	TextureTarget textureTarget;
	int renderbufferId;

	@Override
	public void resumeState() {
		// A positive id means storage is still held. Zeroing it afterwards makes any later release
		// call a no-op.
		if (this.renderbufferId > 0) {
			int[] array = new int[1];
			array[0] = this.renderbufferId;
			OpenGL.glDeleteRenderbuffersEXT(1, array, 0);
			this.renderbufferId = 0;
		}
	}

	void finalizeRelease() throws Throwable {
		this.releaseStorage();
		super.finalize();
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	/**
	 * Releases through the owning GlToolkit rather than calling GL directly. It passes a size
	 * computed as width times height times two factors taken from the texture target and the pixel
	 * format.
	 */
	void freeStorage() {
		if (this.renderbufferId > 0) {
			this.renderSettings.deleteRenderbuffer(this.renderbufferId, this.width * this.height
					* (this.textureTarget.flagValue * 881930587) * (this.pixelFormat.iconScale * 1893733759));
			this.renderbufferId = 0;
		}
	}

	@Override
	public void setTop(int n) {
		// Attaches this renderbuffer at attachment point n of the currently bound framebuffer;
		// setLeft does exactly the same.
		OpenGL.glFramebufferRenderbufferEXT(36160, n, 36161, this.renderbufferId);
	}

	@Override
	public void pauseState() {
		if (this.renderbufferId > 0) {
			int[] array = new int[1];
			array[0] = this.renderbufferId;
			OpenGL.glDeleteRenderbuffersEXT(1, array, 0);
			this.renderbufferId = 0;
		}
	}

	void releaseStorage() {
		if (this.renderbufferId > 0) {
			this.renderSettings.deleteRenderbuffer(this.renderbufferId, this.width * this.height
					* (this.textureTarget.flagValue * 881930587) * (this.pixelFormat.iconScale * 1893733759));
			this.renderbufferId = 0;
		}
	}

	@Override
	public void finalize() throws Throwable {
		// If storage is still held when the object is collected, it is released through the
		// toolkit.
		this.releaseStorage();
		super.finalize();
	}

	@Override
	public int getWidthAlt() {
		return this.width;
	}

	@Override
	public void resetState() {
		if (this.renderbufferId > 0) {
			int[] array = new int[1];
			array[0] = this.renderbufferId;
			OpenGL.glDeleteRenderbuffersEXT(1, array, 0);
			this.renderbufferId = 0;
		}
	}

	RenderBuffer(GlToolkit renderSettings, PixelFormat pixelFormat, TextureTarget textureTarget, int width,
			int height) {
		this.pixelFormat = pixelFormat;
		this.textureTarget = textureTarget;
		this.width = width;
		this.height = height;
		this.renderSettings = renderSettings;
		int[] array = new int[1];
		OpenGL.glGenRenderbuffersEXT(1, array, 0);
		this.renderbufferId = array[0];
		// The renderbuffer must be bound first, because the storage call allocates for whichever
		// renderbuffer is currently bound.
		OpenGL.glBindRenderbufferEXT(36161, this.renderbufferId);
		OpenGL.glRenderbufferStorageEXT(36161,
				GlToolkit.internalFormat(this.pixelFormat, this.textureTarget),
				width, height);
	}

	RenderBuffer(GlToolkit renderSettings, PixelFormat pixelFormat, TextureTarget textureTarget, int width,
			int height, int samples) {
		this.pixelFormat = pixelFormat;
		this.textureTarget = textureTarget;
		this.width = width;
		this.height = height;
		this.renderSettings = renderSettings;
		int[] array = new int[1];
		OpenGL.glGenRenderbuffersEXT(1, array, 0);
		this.renderbufferId = array[0];
		OpenGL.glBindRenderbufferEXT(36161, this.renderbufferId);
		// Same as the other constructor, but allocates multisampled storage with the given sample
		// count.
		OpenGL.glRenderbufferStorageMultisampleEXT(36161, samples,
				GlToolkit.internalFormat(this.pixelFormat, this.textureTarget),
				width, height);
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	void finalizeReleaseAlt() throws Throwable {
		this.releaseStorage();
		super.finalize();
	}

	@Override
	public int getHeightAlt() {
		return this.height;
	}

	@Override
	public void setLeft(int n) {
		OpenGL.glFramebufferRenderbufferEXT(36160, n, 36161, this.renderbufferId);
	}

	@Override
	public void stopState() {
		if (this.renderbufferId > 0) {
			int[] array = new int[1];
			array[0] = this.renderbufferId;
			OpenGL.glDeleteRenderbuffersEXT(1, array, 0);
			this.renderbufferId = 0;
		}
	}

	void freeGpuMemory() {
		if (this.renderbufferId > 0) {
			this.renderSettings.deleteRenderbuffer(this.renderbufferId, this.width * this.height
					* (this.textureTarget.flagValue * 881930587) * (this.pixelFormat.iconScale * 1893733759));
			this.renderbufferId = 0;
		}
	}

	void freeBufferMemory() {
		if (this.renderbufferId > 0) {
			this.renderSettings.deleteRenderbuffer(this.renderbufferId, this.width * this.height
					* (this.textureTarget.flagValue * 881930587) * (this.pixelFormat.iconScale * 1893733759));
			this.renderbufferId = 0;
		}
	}
}
