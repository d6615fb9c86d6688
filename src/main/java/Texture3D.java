/*
 * Builds a three-dimensional OpenGL texture from a single byte array and keeps its size. The
 * remaining methods forward to the base release or setFilterMode. The constructor binds the
 * texture, uploads level 0 at byte alignment 1, puts alignment back to 4, and generates mipmaps
 * only after that upload, when asked.
 */
import jaggl.OpenGL;

public class Texture3D extends Texture implements RendererTexture3D {
	@Override
	public void release() {
		super.release();
	}

	@Override
	public void dispose() {
		super.release();
	}

	@Override
	public void unbind() {
		super.release();
	}

	@Override
	public void attach(StateObserver state) {
		super.setFilterMode(state);
	}

	@Override
	public void close() {
		super.release();
	}

	@Override
	public void destroy() {
		super.release();
	}

	@Override
	public void detach(StateObserver state) {
		super.setFilterMode(state);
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
	public void addObserver(StateObserver state) {
		super.setFilterMode(state);
	}

	@Override
	public void removeObserver(StateObserver state) {
		super.setFilterMode(state);
	}

	@Override
	public void notifyObserver(StateObserver state) {
		super.setFilterMode(state);
	}

	/**
	 * Size in texels along each axis, fixed by the constructor.
	 */
	int width;
	int height;
	int depth;

	/**
	 * data is read from index 0 and must cover width*height*depth texels of the given format.
	 * Generation runs only after the upload, so it works from the pixels just sent.
	 */
	Texture3D(GlToolkit context, PixelFormat format, int width, int height, int depth, boolean generateMipmaps, byte[] data) {
		super(context, GL_TEXTURE_3D, format, TextureTarget.TEXTURE_2D, width * height * depth, generateMipmaps);
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage3Dub(GL_TEXTURE_3D, 0, GlToolkit.internalFormat(this.pixelFormat, textureTarget), this.width, this.height, this.depth, 0, GlToolkit.format(this.pixelFormat), 5121, data, 0);
		OpenGL.glPixelStorei(3317, 4);
		if (generateMipmaps) generateMipmaps();
	}
}
