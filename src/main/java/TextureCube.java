/*
 * Builds an OpenGL cube map from six square int images and forwards release- and observer-style
 * calls to the base class. The constructor binds once, then uploads each face to its own target,
 * either through the base mipmap uploader or as a single level.
 */
import jaggl.OpenGL;

public class TextureCube extends Texture implements RendererTextureCube {
	@Override
	public void unbind() {
		super.release();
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
	public void release() {
		super.release();
	}

	@Override
	public void dispose() {
		super.release();
	}

	@Override
	public void destroy() {
		super.release();
	}

	@Override
	public void close() {
		super.release();
	}

	@Override
	public void notifyObserver(StateObserver state) {
		super.setFilterMode(state);
	}

	@Override
	public void unbindTarget() {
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

	@Override
	public void unbindAll() {
		super.release();
	}

	/**
	 * First face target; face i uses cubeFaceTarget + i, so face 3 uploads to 34072.
	 */
	static final int cubeFaceTarget = 34069;

	/**
	 * faceData must have six entries read from index 0, one per face. The base receives
	 * 6*size*size, which is 6144 for size 32.
	 */
	TextureCube(GlToolkit context, int size, boolean generateMipmaps, int[][] faceData) {
		super(context, 34067, PixelFormat.DEFAULT, TextureTarget.TEXTURE_2D, size * size * 6, generateMipmaps);
		this.context.bindTexture(this);
		if (generateMipmaps) {
			for (int face = 0; face < 6; face++)
				uploadIntMipmaps(cubeFaceTarget + face, size, size, faceData[face]);
		} else {
			for (int face = 0; face < 6; face++)
				OpenGL.glTexImage2Di(cubeFaceTarget + face, 0, GlToolkit.internalFormat(pixelFormat, textureTarget), size, size, 0, GlToolkit.format(pixelFormat), this.context.pixelType, faceData[face], 0);
		}
	}
}
