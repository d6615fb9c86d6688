/**
 * Builds a cube-map texture for one definition on the first successful request and caches it;
 * getModelA and getModelB take the same steps. Each looks up the definition's ColourTint and
 * copies its six face texture ids into the static ids array. It returns null if any id is negative
 * or not yet ready, leaving the cache empty so a later call retries. It then loads each face's
 * pixels, requiring side times side ints per face, with the side derived from tint.size, and
 * passes them with the mipmap flag to createCubeTexture. The static ids and faceArrays are scratch
 * shared by all instances.
 */
public class TextureCubeMapProvider extends CubeMapProvider {
	static int[] ids = new int[6];
	HardwareRenderer source;
	static int[][] faceArrays = new int[6][];
	CubeMapTexture cubeTexture;
	int definitionId;

	@Override
	CubeMapTexture getModelA() {
		if (cubeTexture == null) {
			ClientScriptHelper loader = source.clientScriptHelper;
			ColourTint tint = source.clientScriptHelper.getTint(definitionId, 2084154910);
			if (tint == null) {
				return null;
			}

			if (tint.textureIds == null) {
				return null;
			}

			ids[0] = tint.textureIds[0];
			ids[1] = tint.textureIds[1];
			ids[2] = tint.textureIds[2];
			ids[3] = tint.textureIds[3];
			ids[4] = tint.textureIds[4];
			ids[5] = tint.textureIds[5];

			int i;
			for (i = 0; i < 6; i++) {
				if (ids[i] < 0) {
					return null;
				}

				if (!loader.isTextureReady(ids[i], PixelFormat.DEFAULT, 1.0F, tint.size * 623084137, tint.size * 623084137, false, 2106634291)) {
					return null;
				}
			}


			for (i = 0; i < 6; i++) {
				faceArrays[i] = loader.getTexturePixels(ids[i], 1.0F, tint.size * 623084137, tint.size * 623084137, false, -438699449);
				if (faceArrays[i] == null || faceArrays[i].length != tint.size * 623084137 * (tint.size * 623084137)) {
					return null;
				}
			}

			cubeTexture = source.createCubeTexture(tint.size * 623084137, tint.mipmap != 0, faceArrays);
		}

		return cubeTexture;
	}

	@Override
	CubeMapTexture getModelB() {
		if (cubeTexture == null) {
			ClientScriptHelper loader = source.clientScriptHelper;
			ColourTint colourTint = source.clientScriptHelper.getTint(definitionId, 1698490065);
			if (colourTint == null) {
				return null;
			}

			if (colourTint.textureIds == null) {
				return null;
			}

			ids[0] = colourTint.textureIds[0];
			ids[1] = colourTint.textureIds[1];
			ids[2] = colourTint.textureIds[2];
			ids[3] = colourTint.textureIds[3];
			ids[4] = colourTint.textureIds[4];
			ids[5] = colourTint.textureIds[5];

			int i;
			for (i = 0; i < 6; i++) {
				if (ids[i] < 0) {
					return null;
				}

				if (!loader.isTextureReady(ids[i], PixelFormat.DEFAULT, 1.0F, colourTint.size * 623084137, colourTint.size * 623084137, false, 2106634291)) {
					return null;
				}
			}


			for (i = 0; i < 6; i++) {
				faceArrays[i] = loader.getTexturePixels(ids[i], 1.0F, colourTint.size * 623084137, colourTint.size * 623084137, false, -438699449);
				if (faceArrays[i] == null || faceArrays[i].length != colourTint.size * 623084137 * (colourTint.size * 623084137)) {
					return null;
				}
			}

			cubeTexture = source.createCubeTexture(colourTint.size * 623084137, colourTint.mipmap != 0, faceArrays);
		}

		return cubeTexture;
	}

	TextureCubeMapProvider(HardwareRenderer source, int definitionID) {
		this.source = source;
		definitionId = definitionID;
	}
}
