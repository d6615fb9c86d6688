import jaggl.OpenGL;

/**
 * A cube map texture: six square faces of size x size texels, given in face-target order
 * (+X, -X, +Y, -Y, +Z, -Z).
 */
public class CubeMapTexture extends AbstractTexture {
	static final int POSITIVE_X = 34069;
	int size;

	/** Faces of ARGB ints, uploaded as BGRA bytes. */
	CubeMapTexture(GlToolkit context, PixelFormat format, TextureTarget type, int size, boolean mipmaps,
			int[][] faces) {
		// This is the texel count over all six faces; size 64 gives 24576.
		super(context, TEXTURE_CUBE_MAP, format, type, size * size * 6, mipmaps);
		this.size = size;
		glContext.bindTexture(this);
		int internalFormat = GlToolkit.internalFormat(format, type);
		// Face i goes to target POSITIVE_X + i, so the faces must come in the order listed above.
		for (int face = 0; face < 6; face++) {
			if (mipmaps)
				uploadIntMipmaps(POSITIVE_X + face, internalFormat, size, size, 32993, glContext.pixelType,
						faces[face]);
			else
				OpenGL.glTexImage2Di(POSITIVE_X + face, 0, internalFormat, size, size, 0, 32993,
						glContext.pixelType, faces[face], 0);
		}
		setLinearFiltering(true);
	}

	/** Faces of bytes in dataFormat. */
	CubeMapTexture(GlToolkit context, PixelFormat format, TextureTarget type, int size, boolean mipmaps,
			byte[][] faces, PixelFormat dataFormat) {
		super(context, TEXTURE_CUBE_MAP, format, type, size * size * 6, mipmaps);
		this.size = size;
		glContext.bindTexture(this);
		int internalFormat = GlToolkit.internalFormat(format, type);
		// Byte faces upload with this store setting at 1; it goes back to 4 once all six faces are
		// in.
		OpenGL.glPixelStorei(3317, 1);
		for (int face = 0; face < 6; face++) {
			if (mipmaps)
				uploadByteMipmaps(POSITIVE_X + face, internalFormat, size, size, dataFormat, faces[face]);
			else
				OpenGL.glTexImage2Dub(POSITIVE_X + face, 0, internalFormat, size, size, 0,
						GlToolkit.format(dataFormat), 5121, faces[face], 0);
		}
		OpenGL.glPixelStorei(3317, 4);
		setLinearFiltering(true);
	}
}
